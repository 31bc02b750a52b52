/*
 * Bridges React Native JS to an ad manager taken from the Hilt application graph, letting JS load,
 * show and clear ads per screen name and relaying the manager's event stream to JS as device
 * events. Load and show run as coroutines on a main-thread scope and always resolve their promise
 * with a boolean, never rejecting. A typical sequence is load, then show, which waits on the
 * manager before presenting a dialog fragment. When the host is destroyed, a flag is set, all ads
 * are cleared and the scope is cancelled.
 */
package com.tortario.qanda.react

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.core.DeviceEventManagerModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.SupervisorJob
import timber.log.Timber

@ReactModule(name = MelsadexAdModule.NAME)
class MelsadexAdModule(internal val reactContext: ReactApplicationContext) : NativeMelsadexAdModuleSpec(reactContext) {

    /**
     * Written on host destroy and read from bridge calls and coroutines, hence volatile; it is
     * never reset, so later load and show calls resolve false.
     */
    @Volatile
    private var isDestroyed = false

    /**
     * Looked up on first use through the Hilt entry point, because React constructs this module
     * rather than Hilt injecting it.
     */
    private val melsadexAdManager: ReactNativeMelsadexAdManager by lazy {
        EntryPointAccessors.fromApplication(reactContext, ReactNativeEntryPoint::class.java).getMelsadexAdManager()
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling the others, including the event
     * collector; the Main dispatcher lets the show path create and show fragments directly.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    init {
        reactContext.addLifecycleEventListener(object : LifecycleEventListener {
            override fun onHostResume() {}
            override fun onHostPause() {}
            // The flag is set before cleanup so coroutines that have not yet reached their check
            // bail out; cancelling the scope also stops event forwarding.
            override fun onHostDestroy() {
                isDestroyed = true
                melsadexAdManager.clearAllAds()
                scope.cancel()
            }
        })

        // Forward ad events from the manager to JS
        scope.launch {
            // Each manager event becomes one named JS event with no payload.
            melsadexAdManager.events.collect { event ->
                when (event) {
                    MelsadexAdEvent.OnAdStarted -> sendEvent("onMelsadexAdStarted")
                    MelsadexAdEvent.OnAdCompleted -> sendEvent("onMelsadexAdCompleted")
                    MelsadexAdEvent.OnAdClicked -> sendEvent("onMelsadexAdClicked")
                    MelsadexAdEvent.OnPremiumBannerView -> sendEvent("onMelsadexPremiumBannerView")
                    MelsadexAdEvent.OnPremiumBannerClick -> sendEvent("onMelsadexPremiumBannerClick")
                }
            }
        }
    }

    override fun getName() = NAME

    @ReactMethod
    override fun loadMelsadexAd(screenName: String, adUnitId: String, promise: Promise) {
        // Skips launching at all once destroyed; the check is repeated inside because destroy can
        // happen before the coroutine runs.
        if (isDestroyed) {
            promise.resolve(false)
            return
        }
        scope.launch {
            try {
                val activity = reactContext.currentActivity
                if (activity == null || isDestroyed) {
                    Timber.w("[MelsadexModule] Activity is null or module destroyed")
                    promise.resolve(false)
                    return@launch
                }

                val loaded = melsadexAdManager.loadAd(activity, screenName, adUnitId)
                promise.resolve(loaded)
            } catch (e: Exception) {
                Timber.e(e, "[MelsadexModule] Error loading Melsadex ad")
                promise.resolve(false)
            }
        }
    }

    @ReactMethod
    override fun showMelsadexAd(screenName: String, timeout: Double, promise: Promise) {
        if (isDestroyed) {
            promise.resolve(false)
            return
        }
        scope.launch {
            try {
                val activity = reactContext.currentActivity
                if (activity == null || isDestroyed) {
                    Timber.w("[MelsadexModule] Activity is null or module destroyed")
                    promise.resolve(false)
                    return@launch
                }

                // Going by the log below, timeout is in seconds; false covers both timeout and
                // failure.
                val isLoaded = melsadexAdManager.displayAwait(screenName, timeout)
                if (isLoaded) {
                    // Only a FragmentActivity can host the dialog fragment, so other hosts resolve
                    // false even with a ready ad.
                    if (activity is FragmentActivity) {
                        val fragment = MelsadexAdFragment()
                        fragment.arguments = Bundle().apply {
                            putString("screen_name", screenName)
                        }
                        // Gives the fragment a path back to this module's sendEvent.
                        fragment.eventSender = MelsadexAdSkipHandler(this@MelsadexAdModule)
                        fragment.show(activity.supportFragmentManager, MelsadexAdFragment::class.java.canonicalName)
                        promise.resolve(true)
                    } else {
                        promise.resolve(false)
                    }
                } else {
                    Timber.w("[MelsadexModule] Ad load timeout or failed for $screenName after ${timeout}s")
                    promise.resolve(false)
                }
            } catch (e: Exception) {
                Timber.e(e, "[MelsadexModule] Error showing Melsadex ad")
                promise.resolve(false)
            }
        }
    }

    @ReactMethod
    override fun clearMelsadexAd(screenName: String) {
        // Runs on the calling thread rather than in the scope; there is no promise, so errors are
        // only logged.
        try {
            melsadexAdManager.clearAd(screenName)
        } catch (e: Exception) {
            Timber.e(e, "[MelsadexModule] Error clearing Melsadex ad for screen: $screenName")
        }
    }

    /**
     * Emits through RCTDeviceEventEmitter, so JS subscribes by event name; params defaults to
     * null.
     */
    internal fun sendEvent(eventName: String, params: Any? = null) {
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, params)
    }

    companion object {
        const val NAME = "MelsadexAdModule"
    }
}
