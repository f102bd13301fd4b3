package com.belvarel.mod.minecraft.addon.furniture.ui.modslist

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Supplies the arguments of [fragment] to the navigation arguments delegate,
 * failing when the fragment has none.
 */
class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    /**
     * NavArgsLazy calls this when args is first read, so arguments must be set by then.
     */
    override fun invoke(): Bundle {
        return fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
