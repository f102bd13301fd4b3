/*
 * Hilt application base. An ApplicationComponentManager builds the ApplicationComponent from a
 * supplier that wraps this application in an ApplicationContextModule. onCreate then injects the
 * application through that component before the platform's onCreate runs.
 */
package app.base;

import android.app.Application;

import androidx.annotation.CallSuper;

import com.belvarel.mod.minecraft.addon.furniture.App;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseApplication extends Application
        implements GeneratedComponentManager<Object> {
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return new ApplicationComponent(new ApplicationContextModule(BaseApplication.this));
        }
    });

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    /**
     * Subclasses must call through to this method. The cast needs this object to be an App and the
     * component to be an ApplicationInjector, otherwise it throws ClassCastException.
     */
    @CallSuper
    @Override
    public void onCreate() {
        ((ApplicationInjector) generatedComponent()).inject((App) this);
        super.onCreate();
    }
}
