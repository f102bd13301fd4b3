package app.base;

import com.belvarel.mod.minecraft.addon.furniture.App;

// Used by Hilt to inject the application.
public interface ApplicationInjector {
    /**
     * Fills the App's injected fields; BaseApplication.onCreate calls it before super.onCreate.
     */
    void inject(App application);
}
