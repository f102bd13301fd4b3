/*
 * Declares one inject method that takes a WelcomeActivity; implementers supply the behaviour.
 */
package app.ui.welcome;

import com.belvarel.mod.minecraft.addon.furniture.welcome.WelcomeActivity;

public interface WelcomeActivityComponent {
    void inject(WelcomeActivity welcomeActivity);
}
