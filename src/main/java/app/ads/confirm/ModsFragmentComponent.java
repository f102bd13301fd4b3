/*
 * Declares one inject method that takes a ModsFragment; implementers supply the behaviour.
 */
package app.ads.confirm;

import com.belvarel.mod.minecraft.addon.furniture.ui.modslist.ModsFragment;

public interface ModsFragmentComponent {
    void inject(ModsFragment fragment);
}
