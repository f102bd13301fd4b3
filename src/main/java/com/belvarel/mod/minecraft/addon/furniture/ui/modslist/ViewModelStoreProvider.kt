package com.belvarel.mod.minecraft.addon.furniture.ui.modslist

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the view model store of the owner returned by [ownerProducer].
 */
class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    /**
     * Calls ownerProducer on every call, so the owner is resolved only when a store is requested.
     */
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
