/*
 * Hilt base for GDPRActivity that creates one ActivityComponentManager per activity on first use
 * and returns its generated component. It supplies Hilt's view-model factory when one exists.
 * onCreate injects the activity, and because this happens before super.onCreate, the injected
 * fields are set before the AppCompat creation logic runs.
 */
package app.base;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import com.belvarel.mod.minecraft.addon.furniture.GDPRActivity;

public abstract class BaseGdprActivity extends AppCompatActivity
        implements GeneratedComponentManager<Object> {
    /**
     * Volatile, so a thread that sees a non-null value in the unlocked check also sees a fully
     * built manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object lock = new Object();

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (lock) {
                // Checked again under the lock, so two threads that both saw null create only one
                // manager.
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Prefers Hilt's view-model factory; a null result falls back to the AppCompat default.
        ViewModelProvider.Factory defaultViewModelProviderFactory = DefaultViewModelFactories.getActivityFactory(this);
        if (defaultViewModelProviderFactory != null) {
            return defaultViewModelProviderFactory;
        } else {
            return super.getDefaultViewModelProviderFactory();
        }
    }

    /**
     * Overriders must call super. The cast throws ClassCastException unless this is a
     * GDPRActivity.
     */
    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ((GdprInjector) generatedComponent()).inject((GDPRActivity) this);
        super.onCreate(savedInstanceState);
    }
}
