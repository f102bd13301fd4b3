/*
 * Shows or hides one native ad slot in ModInstructionsFragment's view whenever its observed ad
 * changes. A null ad collapses the slot. An ad makes the slot visible and binds the ad into it.
 */
package com.belvarel.mod.minecraft.addon.furniture.ui.modslist

import android.view.View
import androidx.lifecycle.Observer
import app.ads.NativeAdViewHolder
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.belvarel.mod.minecraft.addon.furniture.R

class AdVisibilityObserver (private val index: Int, private val fragment: ModInstructionsFragment) : Observer<UnifiedNativeAd?> {

    override fun onChanged(ad: UnifiedNativeAd?) {
        // Index 0 picks the top slot and 1 the bottom slot. Any other index, such as 2, picks the
        // middle slot.
        val adId = when(index) {
                0 -> R.id.top_ad
                1 -> R.id.bottom_ad
                else -> R.id.middle_ad
            }

        val adParent = fragment.view!!.findViewById<View>(adId)

        when (ad) {
            null -> {
                adParent.visibility = View.GONE
            }
            else -> {
                adParent.visibility = View.VISIBLE
                NativeAdViewHolder(adParent).bindAd(ad)
            }
        }
    }
}
