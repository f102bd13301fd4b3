/*
 * Creates a ModsViewModel from a SavedStateHandle and an IAppConfig taken from a single stored
 * provider. Unlike the other mod factories, it passes no ad loader.
 */
package app.ads.confirm;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import javax.inject.Provider;

import com.belvarel.mod.minecraft.addon.furniture.data.IAppConfig;
import com.belvarel.mod.minecraft.addon.furniture.ui.modslist.ModsViewModel;

public final class ModsViewModelFactory implements ViewModelAssistedFactory {

    public final Provider<IAppConfig> appConfigProvider;

    public ModsViewModelFactory(Provider<IAppConfig> appConfigProvider) {
        this.appConfigProvider = appConfigProvider;
    }

    @NonNull
    @Override
    public ViewModel create(SavedStateHandle savedStateHandle) {
        // The config is fetched from the provider at each create call, not once at construction.
        return new ModsViewModel(appConfigProvider.get(), savedStateHandle);
    }
}
