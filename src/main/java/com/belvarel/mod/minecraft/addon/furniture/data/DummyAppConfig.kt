package com.belvarel.mod.minecraft.addon.furniture.data

import androidx.lifecycle.LiveData
import app.ads.AdFrequency

class DummyAppConfig : IAppConfig {
    /**
     * Throws on access, so no observer can ever be attached to this LiveData.
     */
    override val content: LiveData<Content>
        get() = TODO("Not yet implemented")
    /**
     * The empty setter drops the value, so a later read still throws instead of returning what was
     * written.
     */
    override var showTopBanner: Boolean
        get() = TODO("Not yet implemented")
        set(value) {}
    override var showBottomBanner: Boolean
        get() = TODO("Not yet implemented")
        set(value) {}
    override var listAdFrequency: Long
        get() = TODO("Not yet implemented")
        set(value) {}
    override var maxAdsInList: Long
        get() = TODO("Not yet implemented")
        set(value) {}
    override var showSplashInter: Boolean
        get() = TODO("Not yet implemented")
        set(value) {}
    override var interstitialFreq: Long
        get() = TODO("Not yet implemented")
        set(value) {}
    override var showAppOpenAds: Boolean
        get() = TODO("Not yet implemented")
        set(value) {}
    override var welcome: LiveData<WelcomeScreens>
        get() = TODO("Not yet implemented")
        set(value) {}
    override var showInterstitialProbably: AdFrequency
        get() = TODO("Not yet implemented")
        set(value) {}
    override var splashInterLoadTimeSeconds: Long
        get() = TODO("Not yet implemented")
        set(value) {}
    override var dialogInterruptMillis: Long
        get() = TODO("Not yet implemented")
        set(value) {}
    override var showWelcome: Boolean
        get() = TODO("Not yet implemented")
        set(value) {}
    override var showDialogInPreview: Boolean
        get() = TODO("Not yet implemented")
        set(value) {}
    override var showDialogInList: Boolean
        get() = TODO("Not yet implemented")
        set(value) {}
    override var showDialogInInstruction: Boolean
        get() = TODO("Not yet implemented")
        set(value) {}

    /**
     * Throws NotImplementedError before doing any work.
     */
    override fun load() {
        TODO("Not yet implemented")
    }

    /**
     * Also throws, so code that waits for completion through this LiveData cannot subscribe.
     */
    override val isComplete: LiveData<Boolean>
        get() = TODO("Not yet implemented")
}
