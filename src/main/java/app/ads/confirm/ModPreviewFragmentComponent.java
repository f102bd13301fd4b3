/*
 * Declares one inject method that takes a ModPreviewFragment; implementers supply the behaviour.
 */
package app.ads.confirm;

import com.belvarel.mod.minecraft.addon.furniture.ui.modslist.ModPreviewFragment;

public interface ModPreviewFragmentComponent {
    void inject(ModPreviewFragment fragment);
}
