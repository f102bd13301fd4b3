/*
 * Declares one inject method that takes a ModInstructionsFragment; implementers supply the
 * behaviour.
 */
package app.ads.confirm;

import com.belvarel.mod.minecraft.addon.furniture.ui.modslist.ModInstructionsFragment;

public interface ModInstructionsFragmentComponent {
    void inject(ModInstructionsFragment fragment);
}
