/*
 * Holds the three native ad slots of the instructions screen, each a LiveData exposed read-only
 * for the fragment to observe. The rest of the screen's state and loading comes from
 * BaseContentViewModel.
 */
package com.belvarel.mod.minecraft.addon.furniture.ui.modslist

import androidx.hilt.Assisted
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.ads.NativeAdLoader
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.belvarel.mod.minecraft.addon.furniture.data.IAppConfig
import com.belvarel.mod.minecraft.addon.furniture.ui.base.BaseContentViewModel

class ModInstructionsViewModel @ViewModelInject constructor(
    appConfig: IAppConfig,
    nativeAdsPool: NativeAdLoader,
    @Assisted private val savedStateHandle: SavedStateHandle
) : BaseContentViewModel(appConfig, nativeAdsPool)
{
    /**
     * Each slot starts as null, so its observer hides the ad view until an ad is posted.
     */
    private val _topAd = MutableLiveData<UnifiedNativeAd?>().apply {
        value = null
    }
    val topAd: LiveData<UnifiedNativeAd?> = _topAd


    private val _bottomAd = MutableLiveData<UnifiedNativeAd?>().apply {
        value = null
    }
    val bottomAd: LiveData<UnifiedNativeAd?> = _bottomAd

    private val _middleAd = MutableLiveData<UnifiedNativeAd?>().apply {
        value = null
    }
    val middleAd: LiveData<UnifiedNativeAd?> = _middleAd

    /**
     * Passes the three mutable slots to the base class, listed top, middle, bottom.
     */
    override val adUnits: List<MutableLiveData<UnifiedNativeAd?>> = listOf(
        _topAd, _middleAd, _bottomAd
    )
}
