/*
 * Exposes two React Native methods that each start an activity for a result and hold the caller's
 * promise until that activity returns. playSolutionVideo and showMiniPaywall store their promise
 * in a field and then launch with a request code. The listener registered in init routes each
 * returning result to the matching promise by that code. A result code of 1 resolves the stored
 * promise with "purchase_complete". The field is cleared in every case, so only one pending
 * promise per request kind is kept at a time.
 */
package com.tortario.react

import android.app.Activity
import android.content.Intent
import com.facebook.react.bridge.BaseActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.core.react.b
import com.tortario.qanda.domain.reactnative.model.PaywallProperty
import com.tortario.qanda.domain.reactnative.model.ReactNativeExplanationVideo
import com.tortario.qanda.domain.reactnative.model.toWebViewExplanationVideo
import h20.c_2

class ReactNativeSearchModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * Held from launch until the PLAY_VIDEO_REQUEST result arrives; a later call replaces it.
     */
    private var playVideoPromise: Promise? = null
    private var miniPaywallPromise: Promise? = null

    companion object {
        /**
         * Passed to startActivityForResult and matched in onActivityResult, so the two codes must
         * stay distinct.
         */
        const val PLAY_VIDEO_REQUEST = 1
        const val MINI_PAYWALL_REQUEST = 2
    }

    private val activityEventListener = object : BaseActivityEventListener() {
        override fun onActivityResult(
            activity: Activity?,
            requestCode: Int,
            resultCode: Int,
            data: Intent?
        ) {
            // Results with any other request code are ignored and leave both promises untouched.
            when (requestCode) {
                PLAY_VIDEO_REQUEST -> {
                    handlePlayVideoResult(resultCode = resultCode)
                }
                MINI_PAYWALL_REQUEST -> {
                    // Result code 1 signals a completed purchase
                    if (resultCode == 1) {
                        miniPaywallPromise?.resolve("purchase_complete")
                    }
                    // Cleared whatever the result code, so a result other than 1 ends with this
                    // promise neither resolved nor rejected.
                    miniPaywallPromise = null
                }
            }
        }
    }

    init {
        // Registered once per module instance; without it no activity result would reach either
        // promise.
        reactContext.addActivityEventListener(activityEventListener)
    }

    override fun getName(): String {
        return "ReactNativeSearchModule"
    }

    private fun handlePlayVideoResult(resultCode: Int) {
        // Result code 1 signals a completed purchase
        if (resultCode == 1) {
            playVideoPromise?.resolve("purchase_complete")
        }
        playVideoPromise = null
    }

    @ReactMethod
    fun playSolutionVideo(explanationVideo: ReadableMap, promise: Promise) {
        try {
            val reactNativeExplanationVideo =
                b(explanationVideo, ReactNativeExplanationVideo::class).toWebViewExplanationVideo()
            val intent = AppNavigatorProvider.e().b(reactContext, reactNativeExplanationVideo)

            intent.putExtra("from", "ai_search")
            // Stored before launching so the result callback can find it.
            playVideoPromise = promise
            reactContext.startActivityForResult(intent, PLAY_VIDEO_REQUEST, null)
        } catch (e: Exception) {
            c_2.a.d(e)
            // Cleared only if it still refers to this call's promise, so a promise from another
            // call is not dropped.
            if (playVideoPromise === promise) playVideoPromise = null
            promise.reject(e)
        }
    }

    @ReactMethod
    fun showMiniPaywall(paywallProperty: ReadableMap, promise: Promise) {
        // Stored first so the result from the launched paywall activity can settle it.
        miniPaywallPromise = promise

        val property = b(paywallProperty, PaywallProperty::class)
        val intent = AppNavigatorProvider.c().a(reactContext, property.from)

        reactContext.startActivityForResult(intent, MINI_PAYWALL_REQUEST, null)
    }
}
