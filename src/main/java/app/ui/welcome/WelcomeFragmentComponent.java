/*
 * Declares one inject method that takes a WelcomeFragment; implementers supply the behaviour.
 */
package app.ui.welcome;

import com.belvarel.mod.minecraft.addon.furniture.welcome.WelcomeFragment;

public interface WelcomeFragmentComponent {
    void inject(WelcomeFragment fragment);
}
