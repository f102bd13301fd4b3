/*
 * Gives the instructions fragment Hilt injection. On attach, it fetches the fragment component and
 * injects the concrete fragment through it.
 */
package com.belvarel.mod.minecraft.addon.furniture.ui.modslist

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.ads.confirm.ModInstructionsFragmentComponent
import com.belvarel.mod.minecraft.addon.furniture.ui.base.BaseTabContentFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Hilt's base for [ModInstructionsFragment]: injects it through the fragment component when it is attached, and
 * gives its view models the component's factory.
 */
abstract class Hilt_ModInstructionsFragment : BaseTabContentFragment(), GeneratedComponentManager<Any> {
    /**
     * A lazy delegate, so one manager is created per fragment instance, on first use.
     */
    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        // Attachment must come first, because the manager reaches the component through the
        // fragment's host. The cast below fails unless this object is a ModInstructionsFragment.
        super.onAttach(context)
        (generatedComponent() as ModInstructionsFragmentComponent).inject(this as ModInstructionsFragment)
    }

    /**
     * Uses Hilt's factory when one is found, and otherwise the inherited factory.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(this) ?: super.getDefaultViewModelProviderFactory()
}
