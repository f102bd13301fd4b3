/*
 * Builds the mod list for one named collection from the app config's live content and publishes it
 * as LiveData with ad slots mixed in. load stores the name and registers a single forever-observer
 * on appConfig.content. When content with a non-empty collections map arrives, the observer looks
 * up the collection, builds the list and then posts that loading is complete. getTitle reads the
 * raw list, so it needs that delivery to have happened first, and onCleared removes the observer.
 */
package com.belvarel.mod.minecraft.addon.furniture.ui.modslist

import androidx.hilt.Assisted
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.belvarel.mod.minecraft.addon.furniture.data.Content
import com.belvarel.mod.minecraft.addon.furniture.data.IAppConfig
import com.belvarel.mod.minecraft.addon.furniture.data.JsonModItem
import com.belvarel.mod.minecraft.addon.furniture.data.ModOrAds

class ModsViewModel @ViewModelInject constructor(
    private val appConfig: IAppConfig,
    @Assisted private val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    private lateinit var rawContent: List<JsonModItem>

    /**
     * Each [ModOrAds] holds a [JsonModItem] or `null`.
     * The latter represents a place for ads.
     */
    private val _content: MutableLiveData<List<ModOrAds>> = MutableLiveData<List<ModOrAds>>().apply { value = emptyList() }
    val content: LiveData<List<ModOrAds>> = _content

    private val _isLoadingComplete: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    val isLoadingComplete: LiveData<Boolean> = _isLoadingComplete

    private fun mapRawContentIntoContent(col: List<JsonModItem>) {
        val list = mutableListOf<ModOrAds>()

        var adsCounter = 0
        // An ad slot follows an item when its index is a multiple of listAdFrequency, until
        // maxAdsInList slots exist. For example, with frequency 3 and a maximum of 2, slots follow
        // indexes 0 and 3 but not 6. Index 0 always matches, so the first item is followed by an
        // ad whenever the maximum is above zero.
        for ((index, raw) in col.withIndex()) {

            list.add(ModOrAds(raw))

            // ad in the list
            if (index % appConfig.listAdFrequency == 0L && adsCounter < appConfig.maxAdsInList) {
                list.add(ModOrAds(null))
                adsCounter += 1
            }
        }

        // postValue lets this run off the main thread, and observers get the list later on the
        // main thread.
        _content.postValue(list)
    }

    fun getTitle(itemId: String): String {
        // itemId is the item's position in the raw collection, written as a decimal string. A
        // non-numeric or out-of-range id throws, and so does a call made before content has
        // arrived.
        return rawContent[itemId.toInt()].title
    }

    private lateinit var collectionName: String

    /** Registered by the first load and removed when the view model is cleared. */
    private var contentObserver: Observer<Content>? = null

    fun load(collectionName: String) {
        this.collectionName = collectionName

        // Only the first call creates and registers the observer. Later calls only overwrite the
        // stored name.
        if (contentObserver == null) contentObserver = Observer<Content> { content ->
            if (content.collections.isNotEmpty()) {
                // A missing collection throws IllegalStateException rather than showing an empty
                // list.
                rawContent = content.collections[collectionName]
                    ?: error("Collection not found: $collectionName. Check the application configuration!")
                mapRawContentIntoContent(rawContent)
                _isLoadingComplete.postValue(true)
            }
        }.also { appConfig.content.observeForever(it) }
    }

    override fun onCleared() {
        contentObserver?.let { appConfig.content.removeObserver(it) }
    }
}
