/*
 * Creates a ModInstructionsViewModel from the SavedStateHandle passed in, plus an IAppConfig and a
 * NativeAdLoader fetched from two stored providers. The providers are only asked for values inside
 * create, never in the constructor.
 */
package app.ads.confirm;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import javax.inject.Provider;

import app.ads.NativeAdLoader;

import com.belvarel.mod.minecraft.addon.furniture.data.IAppConfig;
import com.belvarel.mod.minecraft.addon.furniture.ui.modslist.ModInstructionsViewModel;

public final class ModInstructionsViewModelFactory implements ViewModelAssistedFactory {

    public final Provider<IAppConfig> appConfigProvider;
    public final Provider<NativeAdLoader> nativeAdPoolProvider;

    public ModInstructionsViewModelFactory(Provider<IAppConfig> appConfigProvider,
                               Provider<NativeAdLoader> nativeAdPoolProvider) {
        this.appConfigProvider = appConfigProvider;
        this.nativeAdPoolProvider = nativeAdPoolProvider;
    }

    @NonNull
    @Override
    public ViewModel create(SavedStateHandle savedStateHandle) {
        // Both providers are queried on every call, so repeated creates get fresh or shared
        // dependencies according to how each provider is scoped.
        return new ModInstructionsViewModel(appConfigProvider.get(), nativeAdPoolProvider.get(), savedStateHandle);
    }
}
