/*
 * Steps through the configured welcome screens one at a time. load registers one forever-observer
 * on appConfig.welcome. Its first delivery creates the iterator, posts the first screen and logs
 * that the welcome was shown. Each goNext call then posts the next screen or, at the end, null,
 * which the activity takes as the signal to leave. goNext needs that first delivery to have
 * happened, because it dereferences the iterator with !!.
 */
package com.belvarel.mod.minecraft.addon.furniture.welcome

import androidx.hilt.Assisted
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsLogger
import com.belvarel.mod.minecraft.addon.furniture.data.IAppConfig
import com.belvarel.mod.minecraft.addon.furniture.data.WelcomeScreen
import com.belvarel.mod.minecraft.addon.furniture.data.WelcomeScreens

class WelcomeViewModel @ViewModelInject constructor(
    private val appConfig: IAppConfig,
    private val analytics: AnalyticsLogger,
    @Assisted private val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    var screensIterator: Iterator<WelcomeScreen>? = null
    var stepsCounter: Int = 0
    var showAdsAfterTheScreen: Boolean = false

    private val _currentScreen = MutableLiveData<WelcomeScreen>()
    val currentScreen: LiveData<WelcomeScreen> = _currentScreen

    fun goNext() {
        // This counts every call, including the first one and the one that posts null. With two
        // screens, the count is 3 once the end is reached.
        stepsCounter++

        if (screensIterator!!.hasNext()) {
            screensIterator!!.next().run {
                // Records whether the screen just posted wants an ad shown after it.
                showAdsAfterTheScreen = this.showAd
                _currentScreen.postValue(this)
            }
        } else {
            _currentScreen.postValue(null)
        }
    }

    /** Registered by the first load and removed when the view model is cleared. */
    private var welcomeObserver: Observer<WelcomeScreens>? = null

    fun load() {
        if (welcomeObserver == null) welcomeObserver = Observer<WelcomeScreens> { screens ->
            if (screensIterator == null) {
                screensIterator = screens.screens.iterator()
                // initial step
                goNext()

                analytics.logEvent("welcome_shown", hashMapOf())
            }
        }.also { appConfig.welcome.observeForever(it) }
    }

    override fun onCleared() {
        welcomeObserver?.let { appConfig.welcome.removeObserver(it) }
    }
}
