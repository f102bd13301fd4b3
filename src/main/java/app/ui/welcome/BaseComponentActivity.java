/*
 * Activity base class that creates one ActivityComponentManager on first use and hands out the
 * component that manager holds. In onCreate it uses that component to inject the activity as a
 * WelcomeActivity before normal creation runs. It prefers the activity view model factory that
 * Hilt supplies and falls back to the AppCompat default.
 */
package app.ui.welcome;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import com.belvarel.mod.minecraft.addon.furniture.welcome.WelcomeActivity;

public abstract class BaseComponentActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /** Lazily initialized component manager for maintaining the ActivityComponent attached to this Activity. */
    public volatile ActivityComponentManager componentManager;
    /** Lock used for thread-safe, double-checked locking while assigning componentManager. */
    public final Object componentLock = new Object();

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile read skips the lock once the manager is set, and
        // the second null check inside the lock stops two threads from both creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this);
        // A null factory from Hilt falls back to the superclass default instead of being returned.
        return factory != null ? factory : super.getDefaultViewModelProviderFactory();
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle bundle) {
        ((WelcomeActivityComponent)generatedComponent()).inject((WelcomeActivity) this);
        // Injection runs before super.onCreate, so injected fields are ready before restored
        // fragments or later lifecycle code touch them; the cast means only WelcomeActivity
        // instances can be created through here.
        super.onCreate(bundle);
    }
}
