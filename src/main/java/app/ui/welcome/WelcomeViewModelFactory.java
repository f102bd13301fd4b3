/*
 * Builds a WelcomeViewModel for the given SavedStateHandle, giving it an IAppConfig and an
 * AnalyticsLogger taken from two providers stored at construction. Nothing is resolved until
 * create is called.
 */
package app.ui.welcome;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import javax.inject.Provider;

import app.analytics.AnalyticsLogger;

import com.belvarel.mod.minecraft.addon.furniture.data.IAppConfig;
import com.belvarel.mod.minecraft.addon.furniture.welcome.WelcomeViewModel;

public final class WelcomeViewModelFactory implements ViewModelAssistedFactory {

    public final Provider<IAppConfig> appConfigProvider;
    public final Provider<AnalyticsLogger> analyticsProvider;

    public WelcomeViewModelFactory(Provider<IAppConfig> appConfigProvider,
                               Provider<AnalyticsLogger> analyticsProvider) {
        this.appConfigProvider = appConfigProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @NonNull
    @Override
    public ViewModel create(SavedStateHandle savedStateHandle) {
        // Each call asks both providers again, so a shared logger or config across view models
        // depends on the providers' scopes.
        return new WelcomeViewModel(appConfigProvider.get(), analyticsProvider.get(), savedStateHandle);
    }
}
