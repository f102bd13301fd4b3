/*
 * Builds the app-wide objects (ad settings, native and interstitial ad pools, analytics, app
 * config, consent handler, Picasso, process checker) once each and hands them to App, activities
 * and fragments through nested components. Control starts at inject(App), then runs through
 * retainedComponentBuilder to an activity component built with activity(...).build(), and on to
 * fragment components built the same way with fragment(...). Every cached getter in the outer
 * class uses one memoization pattern, and several of them pick a real or a placeholder
 * implementation depending on whether the code runs in the main process. Providers defer these
 * lookups so that view-model factories fetch objects only when they ask for them.
 */
package app.base

import android.app.Activity
import android.app.Application
import androidx.fragment.app.Fragment
import androidx.hilt.lifecycle.ViewModelAssistedFactory
import androidx.hilt.lifecycle.ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory
import androidx.hilt.lifecycle.ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ads.ConsentHandler
import app.ads.DefaultConsentHandler
import app.ads.InterstitialAdLoader
import app.ads.NativeAdLoader
import app.analytics.AnalyticsLogger
import app.analytics.FirebaseAnalyticsTracker
import app.analytics.MainProcessChecker
import app.analytics.NoOpAnalytics
import app.ads.confirm.AdConfirmDialog
import app.ads.confirm.ModDownloadViewModelFactory
import app.ads.confirm.ModInstructionsViewModelFactory
import app.ads.confirm.ModPreviewViewModelFactory
import app.ads.confirm.ModsViewModelFactory
import app.navigation.args.settings.AdSettings
import app.ui.welcome.WelcomeViewModelFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.belvarel.mod.minecraft.addon.furniture.App
import com.belvarel.mod.minecraft.addon.furniture.GDPRActivity
import com.belvarel.mod.minecraft.addon.furniture.MainActivity
import com.belvarel.mod.minecraft.addon.furniture.R
import com.belvarel.mod.minecraft.addon.furniture.ads.AppOpenManager
import com.belvarel.mod.minecraft.addon.furniture.data.AppConfig
import com.belvarel.mod.minecraft.addon.furniture.data.DummyAppConfig
import com.belvarel.mod.minecraft.addon.furniture.data.IAppConfig
import com.belvarel.mod.minecraft.addon.furniture.ui.modslist.ModDownloadFragment
import com.belvarel.mod.minecraft.addon.furniture.ui.modslist.ModInstructionsFragment
import com.belvarel.mod.minecraft.addon.furniture.ui.modslist.ModPreviewFragment
import com.belvarel.mod.minecraft.addon.furniture.ui.modslist.ModsFragment
import com.belvarel.mod.minecraft.addon.furniture.welcome.WelcomeActivity
import com.belvarel.mod.minecraft.addon.furniture.welcome.WelcomeFragment
import com.squareup.picasso.Picasso
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import app.base.ActivityComponentBuilder
import app.base.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication
import dagger.internal.DoubleCheck
import dagger.internal.MapBuilder
import dagger.internal.MemoizedSentinel
import javax.inject.Provider

/**
 * Getters that need the Application get it through provideApplication(contextModule); getPicasso
 * does not use it.
 */
public class ApplicationComponent(
    public val contextModule: ApplicationContextModule,
) : MainComponentBase() {
  /**
   * Created on first call to getAppConfigProvider; null means no provider has been requested yet.
   */
  @Volatile
  private var appConfigProvider: Provider<IAppConfig>? = null

  @Volatile
  private var nativeAdPoolProvider: Provider<NativeAdLoader>? = null

  /**
   * Set only from SwitchingProvider id 4 in an activity component, which stores it here so later
   * activity components reuse the same provider.
   */
  @Volatile
  private var analyticsProvider: Provider<AnalyticsLogger>? = null

  /**
   * Each Cache field starts as its own MemoizedSentinel, which also serves as the lock during
   * first creation and is then replaced by the built instance, so later reads skip locking.
   * Separate sentinels mean nested getters, such as getAppConfig calling getAnalytics, take
   * different locks.
   */
  @Volatile
  private var adSettingsCache: Any = MemoizedSentinel()

  @Volatile
  private var nativeAdPoolCache: Any = MemoizedSentinel()

  @Volatile
  private var interstitialAdPoolCache: Any = MemoizedSentinel()

  @Volatile
  private var mainProcessCheckerCache: Any = MemoizedSentinel()

  @Volatile
  private var analyticsCache: Any = MemoizedSentinel()

  @Volatile
  private var appConfigCache: Any = MemoizedSentinel()

  @Volatile
  private var appOpenCache: Any = MemoizedSentinel()

  @Volatile
  private var picassoCache: Any = MemoizedSentinel()

  /**
   * getAppConfig itself calls getAnalytics and getMainProcessChecker, so those are built by whichever
   * call needs them first, regardless of the order here.
   */
  override fun inject(app: App) {
    app.nativeAdPool = getNativeAdPool()
    app.interstitialAdPool = getInterstitialAdPool()
    app.config = getAppConfig()
    app.analytics = getAnalytics()
    // The consent handler is memoized inline with the same pattern as the getters and is cached in
    // appOpenCache.
    app.consentHandler = run {
      var instance: Any = this.appOpenCache
      if(instance is MemoizedSentinel) {
        synchronized(instance) {
          instance = this.appOpenCache
          if(instance is MemoizedSentinel) {
            val application: Application = provideApplication(contextModule)
            val appConfig: IAppConfig = getAppConfig()
            val adSettings: AdSettings = getAdSettings()
            val mainProcessChecker: MainProcessChecker = getMainProcessChecker()
            // Only the main process gets an AppOpenManager; any other process gets
            // DefaultConsentHandler, and the choice is cached for the life of the component.
            instance = if(mainProcessChecker.isMainProcess())
              AppOpenManager(application, appConfig, adSettings)
            else
              DefaultConsentHandler()
            // DoubleCheck.reentrantCheck throws if a nested call during construction already
            // stored a different instance in this field, so the component never keeps two
            // instances.
            DoubleCheck.reentrantCheck(this.appOpenCache, instance)
            this.appOpenCache = instance
          }
        }
      }
      // Both branches must be ConsentHandler implementations, or this cast fails at runtime.
      instance as ConsentHandler
    }
  }

  /**
   * Each call returns a new builder, so each retained component and the activity components under
   * it get their own view-model providers, while app-wide objects still come from this outer
   * instance.
   */
  override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
      ActivityRetainedComponentBuilderImpl()

  /**
   * Built from the Application. Both ad pool getters read its context to resolve ad unit ids, so
   * calling either of them also creates AdSettings.
   */
  public fun getAdSettings(): AdSettings {
    var instance: Any = this.adSettingsCache
    if(instance is MemoizedSentinel) {
      // Re-reading the field after taking the lock means a thread that lost the race returns the
      // instance the winner stored instead of building a second one.
      synchronized(instance) {
        instance = this.adSettingsCache
        if(instance is MemoizedSentinel) {
          instance = AdSettings(
            provideApplication(contextModule))
          DoubleCheck.reentrantCheck(this.adSettingsCache, instance)
          this.adSettingsCache = instance
        }
      }
    }
    return instance as AdSettings
  }

  /**
   * Returns a Firebase-backed tracker in the main process and NoOpAnalytics elsewhere, and the
   * result is cached after the first call.
   */
  public fun getAnalytics(): AnalyticsLogger {
    var instance: Any = this.analyticsCache
    if(instance is MemoizedSentinel) {
      synchronized(instance) {
        instance = this.analyticsCache
        if(instance is MemoizedSentinel) {
          val application: Application = provideApplication(contextModule)
          val mainProcessChecker: MainProcessChecker = getMainProcessChecker()
          instance = if(mainProcessChecker.isMainProcess()) {
            val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(application.getApplicationContext())
            FirebaseAnalyticsTracker(analytics)
          } else {
            NoOpAnalytics()
          }
          DoubleCheck.reentrantCheck(this.analyticsCache, instance)
          this.analyticsCache = instance
        }
      }
    }
    return instance as AnalyticsLogger
  }

  /**
   * Depends on getAnalytics and getMainProcessChecker, and neither of them calls back into
   * getAppConfig.
   */
  public fun getAppConfig(): IAppConfig {
    var instance: Any = this.appConfigCache
    if(instance is MemoizedSentinel) {
      synchronized(instance) {
        instance = this.appConfigCache
        if(instance is MemoizedSentinel) {
          val application: Application = provideApplication(contextModule)
          val analytics: AnalyticsLogger = getAnalytics()
          val mainProcessChecker: MainProcessChecker = getMainProcessChecker()
          // Only the main process gets AppConfig, which receives the analytics logger; other
          // processes get DummyAppConfig, and their analytics is NoOpAnalytics anyway.
          instance = if(mainProcessChecker.isMainProcess()) {
            AppConfig(application, analytics)
          } else {
            DummyAppConfig()
          }
          DoubleCheck.reentrantCheck(this.appConfigCache, instance)
          this.appConfigCache = instance
        }
      }
    }
    return instance as IAppConfig
  }

  public fun getInterstitialAdPool(): InterstitialAdLoader {
    var instance: Any = this.interstitialAdPoolCache
    if(instance is MemoizedSentinel) {
      synchronized(instance) {
        instance = this.interstitialAdPoolCache
        if(instance is MemoizedSentinel) {
          val application: Application = provideApplication(contextModule)
          // The interstitial ad unit id comes from the ad_unit_interstitial string resource
          // through the AdSettings context.
          val adUnitId: String = getAdSettings().context.resources.getString(R.string.ad_unit_interstitial)
          instance = InterstitialAdLoader(application, adUnitId, 3)
          DoubleCheck.reentrantCheck(this.interstitialAdPoolCache, instance)
          this.interstitialAdPoolCache = instance
        }
      }
    }
    return instance as InterstitialAdLoader
  }

  public fun getNativeAdPool(): NativeAdLoader {
    var instance: Any = this.nativeAdPoolCache
    if(instance is MemoizedSentinel) {
      synchronized(instance) {
        instance = this.nativeAdPoolCache
        if(instance is MemoizedSentinel) {
          val application: Application = provideApplication(contextModule)
          // Same as the interstitial pool, except that the id comes from the ad_unit_native string
          // resource.
          val adUnitId: String = getAdSettings().context.resources.getString(R.string.ad_unit_native)
          instance = NativeAdLoader(application, adUnitId, 3)
          DoubleCheck.reentrantCheck(this.nativeAdPoolCache, instance)
          this.nativeAdPoolCache = instance
        }
      }
    }
    return instance as NativeAdLoader
  }

  /**
   * The analytics, config and consent-handler choices all go through this one cached checker, so
   * they agree on which process they run in.
   */
  public fun getMainProcessChecker(): MainProcessChecker {
    var instance: Any = this.mainProcessCheckerCache
    if(instance is MemoizedSentinel) {
      synchronized(instance) {
        instance = this.mainProcessCheckerCache
        if(instance is MemoizedSentinel) {
          instance = MainProcessChecker(
            provideApplication(contextModule))
          DoubleCheck.reentrantCheck(this.mainProcessCheckerCache, instance)
          this.mainProcessCheckerCache = instance
        }
      }
    }
    return instance as MainProcessChecker
  }

  /**
   * Caches the result of Picasso.get() in this component; fragments receive it through their
   * inject methods.
   */
  public fun getPicasso(): Picasso {
    var instance: Any = this.picassoCache
    if(instance is MemoizedSentinel) {
      synchronized(instance) {
        instance = this.picassoCache
        if(instance is MemoizedSentinel) {
          instance = Picasso.get()
          DoubleCheck.reentrantCheck(this.picassoCache, instance)
          this.picassoCache = instance
        }
      }
    }
    return instance as Picasso
  }

  /**
   * The ScopedProvider holds no value of its own: each get() calls getAppConfig. Every view-model
   * factory therefore sees the same cached config, and nothing is built until get() is first
   * called.
   */
  public fun getAppConfigProvider(): Provider<IAppConfig> = this.appConfigProvider
      ?: ScopedProvider<IAppConfig>(0).also { this.appConfigProvider = it }

  /**
   * Id 1 maps to getNativeAdPool in ScopedProvider.get.
   */
  public fun getNativeAdPoolProvider(): Provider<NativeAdLoader> = this.nativeAdPoolProvider
      ?: ScopedProvider<NativeAdLoader>(1).also { this.nativeAdPoolProvider = it }

  public inner class ActivityRetainedComponentBuilderImpl : ActivityRetainedComponentBuilder {
    override fun build(): ActivityRetainedComponent = ActivityRetainedComponentImpl()
  }

  /**
   * Holds no state of its own; it only hands out activity component builders that are tied to this
   * outer component.
   */
  public inner class ActivityRetainedComponentImpl : ActivityRetainedComponentBase() {
    override fun activityComponentBuilder(): ActivityComponentBuilder =
        ActivityComponentBuilderImpl()

    public inner class ActivityComponentBuilderImpl : ActivityComponentBuilder {
      var activity: Activity? = null

      // activity(...) must be called before build; otherwise build throws IllegalStateException
      // with the Activity class name.
      override fun build(): ActivityComponent {
        val target: Activity? = this.activity
        return if(target != null) ActivityComponentImpl(target)
            else throw IllegalStateException("${Activity::class.java.getCanonicalName()} must be set")
      }

      // Returns the builder itself so calls can be chained; a later call replaces the activity set
      // earlier.
      override fun activity(activity: Activity): ActivityComponentBuilderImpl {
        this.activity = activity
        return this
      }
    }

    /**
     * One instance exists per built activity. Its provider fields cache SwitchingProviders, so the
     * map from getViewModelMap reuses the same providers for this activity and all of its
     * fragments.
     */
    public inner class ActivityComponentImpl(
      public val activity: Activity,
    ) : GdprActivityComponent() {
      @Volatile
      private var modDownloadViewModelProvider: Provider<ModDownloadViewModelFactory>? = null

      @Volatile
      private var modInstructionsViewModelProvider: Provider<ModInstructionsViewModelFactory>? = null

      @Volatile
      private var modPreviewViewModelProvider: Provider<ModPreviewViewModelFactory>? = null

      @Volatile
      private var modsViewModelProvider: Provider<ModsViewModelFactory>? = null

      @Volatile
      private var welcomeViewModelProvider: Provider<WelcomeViewModelFactory>? = null

      /**
       * GDPRActivity and MainActivity receive the same three app-wide objects, all taken from the
       * outer caches, so every activity shares one instance of each.
       */
      override fun inject(activity: GDPRActivity) {
        activity.analytics = getAnalytics()
        activity.appConfig = getAppConfig()
        activity.adSettings = getAdSettings()
      }

      override fun inject(activity: MainActivity) {
        activity.analytics = getAnalytics()
        activity.appConfig = getAppConfig()
        activity.adSettings = getAdSettings()
      }

      /**
       * adSettings receives the AdSettings instance and interstitialAdPool receives the interstitial pool.
       */
      override fun inject(activity: WelcomeActivity) {
        activity.analytics = getAnalytics()
        activity.appConfig = getAppConfig()
        activity.adSettings = getAdSettings()
        activity.interstitialAdPool = getInterstitialAdPool()
      }

      /**
       * provideFactory receives the activity, the Application and the map from getViewModelMap,
       * which is keyed by view-model class name.
       */
      override fun getActivityViewModelFactory(): Set<ViewModelProvider.Factory> = setOf(
        ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory.provideFactory(activity,
          provideApplication(contextModule), getViewModelMap()))

      override fun fragmentComponentBuilder(): FragmentComponentBuilder =
          FragmentComponentBuilderImpl()

      /**
       * Unlike ScopedProvider, each get() builds a new factory for its id. The app-wide
       * dependencies are passed as providers, so config and ad pool are resolved only when the
       * factory calls get() on them. For example, id 3 yields a ModsViewModelFactory that holds
       * only the config provider.
       */
      public inner class SwitchingProvider<T>(
        private val id: Int,
      ) : Provider<T> {
        @Suppress("UNCHECKED_CAST")
        override fun get(): T = when (id) {
          0 ->
              ModDownloadViewModelFactory(getAppConfigProvider(), getNativeAdPoolProvider())
                  as T
          1 ->
              ModInstructionsViewModelFactory(getAppConfigProvider(), getNativeAdPoolProvider())
                  as T
          2 ->
              ModPreviewViewModelFactory(getAppConfigProvider(), getNativeAdPoolProvider()) as
                  T
          3 -> ModsViewModelFactory(getAppConfigProvider()) as T
          // The analytics provider is created on first use and stored on the outer component, so
          // later Welcome factories in any activity component reuse it.
          4 -> WelcomeViewModelFactory(getAppConfigProvider(),
              this@ApplicationComponent.analyticsProvider
                  ?: ScopedProvider<AnalyticsLogger>(2).also {
                    this@ApplicationComponent.analyticsProvider = it
                  }) as
              T
          else -> throw AssertionError(id)
        }
      }

      public inner class FragmentComponentBuilderImpl : FragmentComponentBuilder {
        var fragment: Fragment? = null

        /**
         * Same contract as the activity builder: fragment(...) must come before build, or build
         * throws IllegalStateException.
         */
        override fun build(): FragmentComponent {
          val target: Fragment? = this.fragment
          return if(target != null) {
            FragmentComponentImpl(target)
          } else {
            throw IllegalStateException("${Fragment::class.java.getCanonicalName()} must be set")
          }
        }

        override fun fragment(fragment: Fragment): FragmentComponentBuilderImpl {
          this.fragment = fragment
          return this
        }
      }

      /**
       * Its view-model factory uses the enclosing activity component's map, so fragment and
       * activity view models share the same SwitchingProvider instances.
       */
      public inner class FragmentComponentImpl(
        public val fragment: Fragment,
      ) : ModComponentBase() {
        override fun getFragmentViewModelFactory(): Set<ViewModelProvider.Factory> = setOf(
          ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory.provideFactory(fragment,
            provideApplication(contextModule),
            this@ActivityComponentImpl.getViewModelMap()))

        /**
         * ModInstructionsFragment and ModPreviewFragment receive the same four fields. Only the
         * dialog is new for each fragment; the rest are the shared cached objects.
         */
        override fun inject(fragment: ModInstructionsFragment) {
          fragment.analytics = this@ApplicationComponent.getAnalytics()
          fragment.picasso = this@ApplicationComponent.getPicasso()
          fragment.confirmDialogBuilder = getConfirmDialogBuilder()
          fragment.appConfig = this@ApplicationComponent.getAppConfig()
        }

        override fun inject(fragment: WelcomeFragment) {
          fragment.picasso = this@ApplicationComponent.getPicasso()
        }

        override fun inject(fragment: ModsFragment) {
          fragment.analytics = this@ApplicationComponent.getAnalytics()
          fragment.picasso = this@ApplicationComponent.getPicasso()
          fragment.confirmDialogBuilder = getConfirmDialogBuilder()
          fragment.appConfig = this@ApplicationComponent.getAppConfig()
          fragment.nativeAdsPool = this@ApplicationComponent.getNativeAdPool()
          fragment.interstitialAdPool = this@ApplicationComponent.getInterstitialAdPool()
          // getConfirmDialogBuilder is called a second time here, so this field and
          // confirmDialogBuilder hold two distinct dialogs that share the same pool and config.
          fragment.confirmConfirmDialogBuilder = getConfirmDialogBuilder()
        }

        override fun inject(fragment: ModDownloadFragment) {
        }

        override fun inject(fragment: ModPreviewFragment) {
          fragment.analytics = this@ApplicationComponent.getAnalytics()
          fragment.picasso = this@ApplicationComponent.getPicasso()
          fragment.confirmDialogBuilder = getConfirmDialogBuilder()
          fragment.appConfig = this@ApplicationComponent.getAppConfig()
        }

        /**
         * Builds a new dialog on every call; only its adPool and appConfig come from the cached
         * app-wide objects.
         */
        public fun getConfirmDialogBuilder(): AdConfirmDialog = AdConfirmDialog()
                .apply {
                  adPool = this@ApplicationComponent.getNativeAdPool()
                  appConfig = this@ApplicationComponent.getAppConfig()
                }
      }

      @Suppress("UNCHECKED_CAST")
      public fun getViewModelMap(): Map<String, Provider<ViewModelAssistedFactory<out ViewModel>>> {
        // The initial capacity of 5 matches the five entries put below. Keys are fully qualified
        // view-model class names. The unchecked casts cannot fail at runtime because generic types
        // are erased.
        val mapBuilder: MapBuilder<String, Provider<ViewModelAssistedFactory<out ViewModel>>> =
            MapBuilder.newMapBuilder(5)
        mapBuilder.put("com.belvarel.mod.minecraft.addon.furniture.ui.modslist.ModDownloadViewModel",
            getModDownloadViewModelProvider() as Provider<ViewModelAssistedFactory<out ViewModel>>)
        mapBuilder.put("com.belvarel.mod.minecraft.addon.furniture.ui.modslist.ModInstructionsViewModel",
            getModInstructionsViewModelProvider() as Provider<ViewModelAssistedFactory<out ViewModel>>)
        mapBuilder.put("com.belvarel.mod.minecraft.addon.furniture.ui.modslist.ModPreviewViewModel",
            getModPreviewViewModelProvider() as Provider<ViewModelAssistedFactory<out ViewModel>>)
        mapBuilder.put("com.belvarel.mod.minecraft.addon.furniture.ui.modslist.ModsViewModel",
            getModsViewModelProvider() as Provider<ViewModelAssistedFactory<out ViewModel>>)
        mapBuilder.put("com.belvarel.mod.minecraft.addon.furniture.welcome.WelcomeViewModel",
            getWelcomeViewModelProvider() as Provider<ViewModelAssistedFactory<out ViewModel>>)
        return mapBuilder.build()
      }

      /**
       * Each of these getters creates its SwitchingProvider once per activity component and then
       * returns the stored one. The id passed must match the branch in SwitchingProvider.get.
       */
      private fun getModDownloadViewModelProvider(): Provider<ModDownloadViewModelFactory> =
          this.modDownloadViewModelProvider
          ?: SwitchingProvider<ModDownloadViewModelFactory>(0).also { this.modDownloadViewModelProvider = it }

      private fun getModInstructionsViewModelProvider(): Provider<ModInstructionsViewModelFactory> =
          this.modInstructionsViewModelProvider
          ?: SwitchingProvider<ModInstructionsViewModelFactory>(1).also { this.modInstructionsViewModelProvider = it }

      private fun getModPreviewViewModelProvider(): Provider<ModPreviewViewModelFactory> =
          this.modPreviewViewModelProvider
          ?: SwitchingProvider<ModPreviewViewModelFactory>(2).also { this.modPreviewViewModelProvider = it }

      private fun getModsViewModelProvider(): Provider<ModsViewModelFactory> =
          this.modsViewModelProvider
          ?: SwitchingProvider<ModsViewModelFactory>(3).also { this.modsViewModelProvider = it }

      private fun getWelcomeViewModelProvider(): Provider<WelcomeViewModelFactory> =
          this.welcomeViewModelProvider
          ?: SwitchingProvider<WelcomeViewModelFactory>(4).also { this.welcomeViewModelProvider = it }
    }
  }

  /**
   * Ids 0, 1 and 2 map to getAppConfig, getNativeAdPool and getAnalytics, and any other id throws
   * AssertionError. Because get() delegates to the memoized getters, repeated calls return the
   * same instance.
   */
  public inner class ScopedProvider<T>(
    private val id: Int,
  ) : Provider<T> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = when (id) {
      0 -> getAppConfig() as T
      1 -> getNativeAdPool() as T
      2 -> getAnalytics() as T
      else -> throw AssertionError(id)
    }
  }
}
