/*
 * Gives the download fragment Hilt injection. On attach, it fetches the fragment component and
 * injects the concrete fragment through it.
 */
package com.belvarel.mod.minecraft.addon.furniture.ui.modslist

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.ads.confirm.ModDownloadFragmentComponent
import com.belvarel.mod.minecraft.addon.furniture.ui.base.BaseTabFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Hilt's base for [ModDownloadFragment]: injects it through the fragment component when it is attached, and
 * gives its view models the component's factory.
 */
abstract class Hilt_ModDownloadFragment : BaseTabFragment(), GeneratedComponentManager<Any> {
    /**
     * Created on first use and kept for the fragment's lifetime, so every call goes through the
     * same manager.
     */
    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        // super.onAttach runs first, so the fragment is attached before its component is
        // requested. Injecting here makes the members ready before onCreate.
        super.onAttach(context)
        (generatedComponent() as ModDownloadFragmentComponent).inject(this as ModDownloadFragment)
    }

    /**
     * Uses Hilt's factory when one is found, and otherwise the inherited factory.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(this) ?: super.getDefaultViewModelProviderFactory()
}
