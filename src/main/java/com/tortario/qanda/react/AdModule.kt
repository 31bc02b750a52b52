/*
 * Bridges JavaScript ad requests to a search ad manager obtained through a Hilt entry point. It
 * also uses a premium manager to suppress ads. Each bridge call runs its work on a main-thread
 * coroutine scope. When the host is destroyed, ads are torn down and the manager is cleared.
 */
package com.tortario.qanda.react

import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.module.annotations.ReactModule
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.usecase.PreloadAd

import dagger.hilt.android.EntryPointAccessors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@ReactModule(name = AdModule.NAME)
class AdModule(
    private val reactContext: ReactApplicationContext
) : NativeAdModuleSpec(reactContext) {

    /**
     * SupervisorJob keeps the scope usable after a failed launch, so later dismiss, load or show
     * calls still run.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    companion object {
        const val NAME = "AdModule"
    }

    /**
     * Both managers are resolved from the application graph only on first access, not when the
     * module is constructed.
     */
    private val searchAdManager by lazy {
        EntryPointAccessors.fromApplication(reactContext, ReactNativeEntryPoint::class.java).searchAdManagerDelegate()
    }
    private val premiumManager by lazy {
        EntryPointAccessors.fromApplication(reactContext, ReactNativeEntryPoint::class.java).premiumManager()
    }

    init {
        reactContext.addLifecycleEventListener(object : LifecycleEventListener {
            override fun onHostResume() {}
            override fun onHostPause() {}
            // Ads are destroyed before the manager is cleared. If no call has touched
            // searchAdManager yet, it is first created here.
            override fun onHostDestroy() {
                searchAdManager.destroyAds()
                searchAdManager.clear()
            }
        })
    }

    override fun getName(): String {
        return NAME
    }

    override fun dismissAd() {
        coroutineScope.launchCoroutine {
            searchAdManager.dismissAd()
        }
    }

    override fun loadAd(requestAds: ReadableArray) {
        val preloadAds = mutableListOf<PreloadAd>()
        for (i in 0 until requestAds.size()) {
            val map = requestAds.getMap(i)
            // Entries that have no screenName string are skipped. ScreenName.valueOf throws
            // IllegalArgumentException for a name with no matching constant.
            val ad = map?.getString("screenName")?.let { screenName ->
                val isPreload = map.getBoolean("isPreload")
                PreloadAd(ScreenName.valueOf(screenName), isPreload)
            }
            ad?.let { preloadAds += it }
        }

        coroutineScope.launchCoroutine {
            // Both calls run in the same coroutine, so the context is attached before preloadAds
            // runs.
            searchAdManager.attachContext(reactContext)
            searchAdManager.preloadAds(preloadAds)
        }
    }

    override fun showAd(screenName: String) {
        coroutineScope.launchCoroutine {
            // Premium users get no ad. The check runs on each call, inside the coroutine.
            if (premiumManager.isPremium) return@launchCoroutine

            searchAdManager.showAd(ScreenName.valueOf(screenName))
        }
    }
}
