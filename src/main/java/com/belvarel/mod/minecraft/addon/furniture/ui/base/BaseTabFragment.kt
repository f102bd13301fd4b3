/*
 * Base fragment holding the shared tabs, a main-thread scope and a one-thread background scope,
 * plus the injected picasso, analytics, config and ad confirm dialog. navigateForward does nothing
 * unless a subclass overrides it.
 */
package com.belvarel.mod.minecraft.addon.furniture.ui.base

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.newFixedThreadPoolContext
import com.belvarel.mod.minecraft.addon.furniture.data.IAppConfig
import app.base.NavigationTabs
import app.analytics.AnalyticsLogger
import app.ads.confirm.AdConfirmDialog
import com.squareup.picasso.Picasso
import javax.inject.Inject
import kotlin.Pair

open class BaseTabFragment: Fragment() {

    var tabs: List<Pair<String, Int>> = NavigationTabs.tabs

    val ui = CoroutineScope(Dispatchers.Main)
    /**
     * One thread, so work launched here runs one task at a time, in launch order. Closed when the
     * fragment is destroyed.
     */
    private val backgroundDispatcher = newFixedThreadPoolContext(1, "FragmentBackground")
    val background = CoroutineScope(backgroundDispatcher)

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var analytics: AnalyticsLogger

    @Inject
    lateinit var appConfig: IAppConfig

    @Inject
    lateinit var confirmDialogBuilder: AdConfirmDialog

    open suspend fun navigateForward(collectionName: String, itemId: String) {}

    /**
     * Closing the dispatcher after super.onDestroy stops its single thread, so background
     * coroutines cannot run on it afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        backgroundDispatcher.close()
    }
}
