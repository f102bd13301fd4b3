/*
 * Declares one inject method that takes a ModDownloadFragment; implementers supply the behaviour.
 */
package app.ads.confirm;

import com.belvarel.mod.minecraft.addon.furniture.ui.modslist.ModDownloadFragment;

public interface ModDownloadFragmentComponent {
    void inject(ModDownloadFragment fragment);
}
