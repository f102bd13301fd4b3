/*
 * Gives the welcome fragment Hilt injection on top of a plain Fragment. On attach, it fetches the
 * fragment component and injects the concrete fragment through it.
 */
package com.belvarel.mod.minecraft.addon.furniture.welcome

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.Fragment
import app.ui.welcome.WelcomeFragmentComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Hilt's base for [WelcomeFragment]: injects it through the fragment component when it is attached, and
 * gives its view models the component's factory.
 */
abstract class Hilt_WelcomeFragment : Fragment(), GeneratedComponentManager<Any> {
    /**
     * A lazy delegate gives each fragment instance one manager, created on first use.
     */
    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        // Attachment must precede the component request. Injection here makes the members ready
        // before onCreate.
        super.onAttach(context)
        (generatedComponent() as WelcomeFragmentComponent).inject(this as WelcomeFragment)
    }

    /**
     * Uses Hilt's factory when one is found, and otherwise the inherited factory.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(this) ?: super.getDefaultViewModelProviderFactory()
}
