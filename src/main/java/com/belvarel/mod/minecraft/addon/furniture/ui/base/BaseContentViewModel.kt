package com.belvarel.mod.minecraft.addon.furniture.ui.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.belvarel.mod.minecraft.addon.furniture.data.Content
import com.belvarel.mod.minecraft.addon.furniture.data.IAppConfig
import com.belvarel.mod.minecraft.addon.furniture.data.JsonModItem
import kotlinx.coroutines.launch
import app.ads.NativeAdLoader

open class BaseContentViewModel(
    private val appConfig: IAppConfig,
    private val nativeAdsPool: NativeAdLoader
) : ViewModel() {

    /**
     * Starts as null so observers see "nothing loaded" until the config delivers content.
     */
    private val _remoteContent = MutableLiveData<JsonModItem?>().apply {
        value = null
    }

    /**
     * Empty by default, so load() fills no ad slots unless a subclass overrides this with its own
     * slots.
     */
    open val adUnits = listOf<MutableLiveData<UnifiedNativeAd?>>()

    val remoteContent: LiveData<JsonModItem?> = _remoteContent

    private val background = CoroutineScope(Dispatchers.IO)

    /**
     * Registered by the first load and removed when the view model is cleared, so a view created
     * again gets the loaded item once.
     */
    private var contentObserver: Observer<Content>? = null

    fun load(collectionName: String, itemId: String) {
        if (contentObserver == null) contentObserver = Observer<Content> {
            val content: Content = it
            // Uses postValue because this is shared with the IO path. An unknown collection posts
            // null. A non-numeric itemId throws.
            _remoteContent.postValue(content.collections[collectionName]?.get(itemId.toInt()))
        }.also { appConfig.content.observeForever(it) }

        // Fill every ad slot with an ad taken from the pool
        background.launch {
            adUnits.forEach {
                // Runs on Dispatchers.IO, so the result must be posted, not set.
                it.postValue(nativeAdsPool.acquireAd())
            }
        }
    }

    override fun onCleared() {
        contentObserver?.let { appConfig.content.removeObserver(it) }
    }
}
