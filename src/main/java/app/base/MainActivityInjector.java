/*
 * Declares the single Hilt method that injects a MainActivity's dependencies.
 */
package app.base;

import com.belvarel.mod.minecraft.addon.furniture.MainActivity;

public interface MainActivityInjector {
    void inject(MainActivity activity);
}
