package app.base;

import app.ui.welcome.WelcomeActivityComponent;

// Declares all the Hilt activities we have in the application.
public abstract class GdprActivityComponent implements
        GdprInjector,
        MainActivityInjector,
        WelcomeActivityComponent,
        dagger.hilt.android.components.ActivityComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent{}
