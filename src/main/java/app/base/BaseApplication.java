package app.base;

import android.app.Application;

import androidx.annotation.CallSuper;

import com.belvarel.mod.minecraft.addon.furniture.App;

public abstract class BaseApplication extends Application
        implements f.a.b.b<Object> {
    /**
     * Created with the instance, so generatedComponent needs no lazy creation or locking.
     */
    public final f.a.a.b.c.c_2 componentManager = new f.a.a.b.c.c_2(new f.a.a.b.c.d_2() {});

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    /**
     * Injection comes before super.onCreate; overrides must call super, and this must be an App or
     * the cast throws.
     */
    @CallSuper
    @Override
    public void onCreate() {
        ((ApplicationInjector) generatedComponent()).inject((App) this);
        super.onCreate();
    }
}
