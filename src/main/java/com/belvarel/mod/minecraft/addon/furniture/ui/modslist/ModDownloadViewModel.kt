/*
 * View model built by Hilt with config, ad pool and saved state; it adds nothing to the base,
 * keeping the empty adUnits list, so load fills no ad slots.
 */
package com.belvarel.mod.minecraft.addon.furniture.ui.modslist

import androidx.hilt.Assisted
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.SavedStateHandle
import com.belvarel.mod.minecraft.addon.furniture.data.IAppConfig
import com.belvarel.mod.minecraft.addon.furniture.ui.base.BaseContentViewModel
import app.ads.NativeAdLoader

class ModDownloadViewModel @ViewModelInject constructor(
    private val appConfig: IAppConfig,
    private val nativeAdsPool: NativeAdLoader,
    @Assisted private val savedStateHandle: SavedStateHandle
) : BaseContentViewModel(appConfig, nativeAdsPool) {


}
