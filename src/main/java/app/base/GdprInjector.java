/*
 * Declares the single Hilt method that injects a GDPRActivity's dependencies.
 */
package app.base;

import com.belvarel.mod.minecraft.addon.furniture.GDPRActivity;

public interface GdprInjector {
    void inject(GDPRActivity activity);
}
