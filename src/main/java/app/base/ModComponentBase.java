package app.base;

import app.ads.confirm.ModDownloadFragmentComponent;
import app.ads.confirm.ModInstructionsFragmentComponent;
import app.ads.confirm.ModPreviewFragmentComponent;
import app.ads.confirm.ModsFragmentComponent;
import app.ui.welcome.WelcomeFragmentComponent;

// Declares all the Hilt fragments we have in the application.
public abstract class ModComponentBase implements
        ModDownloadFragmentComponent,
        ModInstructionsFragmentComponent,
        ModPreviewFragmentComponent,
        ModsFragmentComponent,
        WelcomeFragmentComponent,
        dagger.hilt.android.components.FragmentComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.internal.GeneratedComponent{}
