/*
 * Lets React Native JavaScript open a video explanation screen or a premium paywall and wait for
 * the outcome through a Promise. Each call stores its promise in a field and starts an activity
 * with its own request code. The listener registered in init routes activity results by that code,
 * resolves "purchase_complete" when the result code is 1 and then clears the field. A new call
 * overwrites the stored promise, so only the latest one of each kind can be resolved.
 */
package com.tortario.qanda.react

import android.app.Activity
import android.content.Intent
import com.facebook.react.bridge.BaseActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.module.annotations.ReactModule
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.core.react.mapToObject
import com.tortario.qanda.domain.reactnative.model.PaywallProperty
import com.tortario.qanda.domain.reactnative.model.ReactNativeExplanationVideo
import com.tortario.qanda.domain.reactnative.model.toWebViewExplanationVideo
import timber.log.Timber

@ReactModule(name = ReactNativeSearchModule.NAME)
class ReactNativeSearchModule(
    private val reactContext: ReactApplicationContext
) : NativeSearchModuleSpec(reactContext) {

    /**
     * Set just before the video activity starts, and cleared when its result arrives or the launch
     * fails.
     */
    private var playVideoPromise: Promise? = null

    private var miniPaywallPromise: Promise? = null

    private val activityEventListener = object : BaseActivityEventListener() {
        override fun onActivityResult(
            activity: Activity,
            requestCode: Int,
            resultCode: Int,
            intent: Intent?
        ) {
            // The listener sees every activity result, so other request codes are ignored and
            // leave both promises alone.
            when (requestCode) {
                PLAY_VIDEO_REQUEST -> handlePlayVideoResult(resultCode)
                MINI_PAYWALL_REQUEST -> {
                    // Any other result code, such as 0 for a cancel, clears the promise without
                    // resolving or rejecting it.
                    if (resultCode == 1) {
                        miniPaywallPromise?.resolve("purchase_complete")
                    }
                    miniPaywallPromise = null
                }
            }
        }
    }

    init {
        reactContext.addActivityEventListener(activityEventListener)
    }

    override fun getName() = NAME

    override fun getRecentAlbumThumb(promise: Promise?) {
        // Always resolves with null.
        promise?.resolve(null)
    }

    override fun playSolutionVideo(explanationVideo: ReadableMap, promise: Promise) {
        try {
            // A map that does not fit ReactNativeExplanationVideo throws here, and the catch
            // rejects the promise.
            val video = (explanationVideo.mapToObject(ReactNativeExplanationVideo::class) as ReactNativeExplanationVideo)
                .toWebViewExplanationVideo()
            AppNavigatorProvider.videoExplanationNavigator.createVideoExplanationWebIntent(reactContext, video).apply {
                putExtra("from", "ai_search")
            }.also { intent ->
                playVideoPromise = promise
                reactContext.startActivityForResult(intent, PLAY_VIDEO_REQUEST, null)
            }
        } catch (e: Exception) {
            Timber.d(e)
            // The identity check clears the field only if this call stored it, so a failure before
            // that assignment keeps an earlier pending promise.
            if (playVideoPromise === promise) playVideoPromise = null
            promise.reject(e)
        }
    }

    override fun showMiniPaywall(paywallProperty: ReadableMap, promise: Promise) {
        // The promise is stored before parsing and there is no catch, so a parsing or launch
        // exception reaches the caller while the field still holds this promise.
        miniPaywallPromise = promise
        (paywallProperty.mapToObject(PaywallProperty::class) as PaywallProperty).run {
            AppNavigatorProvider.premiumNavigator.createPremiumIntent(reactContext, from).also { intent ->
                reactContext.startActivityForResult(intent, MINI_PAYWALL_REQUEST, null)
            }
        }
    }

    private fun handlePlayVideoResult(resultCode: Int) {
        if (resultCode == 1) {
            playVideoPromise?.resolve("purchase_complete")
        }
        playVideoPromise = null
    }

    companion object {
        const val NAME = "ReactNativeSearchModule"

        /**
         * These codes let the listener tell the two kinds of results apart.
         */
        const val PLAY_VIDEO_REQUEST = 1

        const val MINI_PAYWALL_REQUEST = 2
    }
}
