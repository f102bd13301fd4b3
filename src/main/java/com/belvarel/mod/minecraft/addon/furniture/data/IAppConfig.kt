/*
 * Declares the app's content together with its ad, welcome and dialog settings. Content, welcome
 * and isComplete are LiveData for observers, while the ad and dialog switches are plain mutable
 * values that callers read and write directly.
 */
package com.belvarel.mod.minecraft.addon.furniture.data

import androidx.lifecycle.LiveData
import app.ads.AdFrequency

interface IAppConfig {
    val content: LiveData<Content>
    var showTopBanner: Boolean
    var showBottomBanner: Boolean
    var listAdFrequency: Long
    var maxAdsInList: Long
    var showSplashInter: Boolean
    var interstitialFreq: Long
    var showAppOpenAds: Boolean
    var welcome: LiveData<WelcomeScreens>
    var showInterstitialProbably: AdFrequency
    var splashInterLoadTimeSeconds: Long
    var dialogInterruptMillis: Long
    var showWelcome: Boolean

    var showDialogInPreview: Boolean
    var showDialogInList: Boolean
    var showDialogInInstruction: Boolean

    fun load()

    val isComplete: LiveData<Boolean>
}
