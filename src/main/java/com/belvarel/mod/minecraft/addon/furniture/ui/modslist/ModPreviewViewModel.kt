/*
 * Keeps a top and a bottom native ad slot for the preview screen and exposes them only as
 * read-only LiveData. The same mutable holders go to BaseContentViewModel as its adUnits.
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

class ModPreviewViewModel @ViewModelInject constructor(
    private val appConfig: IAppConfig,
    private val nativeAdsPool: NativeAdLoader,
    @Assisted private val savedStateHandle: SavedStateHandle
): BaseContentViewModel(appConfig, nativeAdsPool) {

    /**
     * Starts as null, so observers get an empty slot at once; the fragment shows that as a hidden
     * container.
     */
    private val _topAd = MutableLiveData<UnifiedNativeAd?>().apply { value = null }
    val topAd: LiveData<UnifiedNativeAd?>
        get() = _topAd
    private val _bottomAd = MutableLiveData<UnifiedNativeAd?>().apply { value = null }
    val bottomAd: LiveData<UnifiedNativeAd?>
        get() = _bottomAd

    /**
     * The list order is top, then bottom.
     */
    override val adUnits: List<MutableLiveData<UnifiedNativeAd?>> = listOf(_topAd, _bottomAd)
}
