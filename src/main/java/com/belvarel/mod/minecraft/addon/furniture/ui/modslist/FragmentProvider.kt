package com.belvarel.mod.minecraft.addon.furniture.ui.modslist

import androidx.fragment.app.Fragment

/**
 * Supplies [fragment] itself, used as the owner of its view models.
 */
class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    /**
     * Always returns this same fragment, so view models are scoped to it, not its activity.
     */
    override fun invoke(): Fragment {
        return fragment
    }
}
