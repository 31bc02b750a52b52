/*
 * Loads one AdMob native ad for a screen as a suspending call and reports what happens to it to
 * loggers. loadNativeAd builds a loader whose video starts muted and stores the delivered ad in
 * the nativeAd field through forNativeAd. It attaches a listener that resumes the coroutine with
 * that ad on load, or with an exception on failure. Impressions and load failures are also written
 * as AdViewLog entries on the IO dispatcher. The nativeAd field is shared across calls, so it
 * holds the ad most recently delivered.
 */
package com.tortario.ads.usecase.admob

import adlog.AdViewLog
import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.tortario.ads.network.AdScreen
import com.tortario.ads.usecase.AdViewUseCase
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import logger.AdNetworkLogger
import logging.Logger as ErrorLog
import session.AdSession
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class NativeAdUseCase(
    private val adViewUseCase: AdViewUseCase,
    private val qandaAdNetworkLogger: AdNetworkLogger,
    private val context: Context
) {
    /**
     * Written by the forNativeAd callback and read by onAdLoaded and onAdImpression.
     */
    private var nativeAd: NativeAd? = null

    suspend fun loadNativeAd(screen: AdScreen) = suspendCancellableCoroutine<NativeAd> {
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()

        val adOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build()

        val builder = AdLoader.Builder(context, screen.adUnit.id.toString())
            .withNativeAdOptions(adOptions)
            .forNativeAd { ad -> nativeAd = ad }

        // Attached before build so the built loader carries the listener.
        attachAdListener(builder, screen, it)

        val adLoader = builder.build()

        // The suspension ends only when the listener resumes the continuation, in onAdLoaded or
        // onAdFailedToLoad.
        adLoader.loadAd(AdRequest.Builder().build())
    }

    private fun attachAdListener(
        builder: AdLoader.Builder,
        screen: AdScreen,
        it: CancellableContinuation<NativeAd>
    ) {
        val adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                qandaAdNetworkLogger.logAdLoaded(screen)
                // Throws if the forNativeAd callback stored no ad, instead of resuming with null.
                val ad = nativeAd ?: throw IllegalArgumentException("Required value was null.")
                it.resume(ad)
            }

            override fun onAdClosed() {
                super.onAdClosed()
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // Combines the error's domain, code, message and cause into one multi-line text,
                // used both for the error log and as the exception message.
                val errorMessage = ("애드몹 네티이크 에러" +
                        "\ndomain: ${loadAdError.domain}" +
                        "\ncode: ${loadAdError.code}" +
                        "\nmessage: ${loadAdError.message}" +
                        "\ncause : ${loadAdError.cause}")
                ErrorLog.log(errorMessage)

                // Failure entries are marked as non-impressions and carry the error's response
                // info.
                val event = AdViewLog(
                    isImpression = false,
                    source = screen.screenName,
                    page = screen.adUnit,
                    event = loadAdError.responseInfo,
                    sessionId = AdSession.sessionId()
                )
                logEvent(event)

                qandaAdNetworkLogger.logAdFailedToLoad(
                    screen,
                    loadAdError.code.toString(),
                    loadAdError.message
                )
                // Callers of loadNativeAd receive this Throwable, with the same message text, as
                // the exception from their suspending call.
                it.resumeWithException(Throwable(errorMessage))
            }

            override fun onAdImpression() {
                super.onAdImpression()
                qandaAdNetworkLogger.logAdImpression(screen)
                // Uses the stored ad's response info, which is null if no ad was stored.
                val event = AdViewLog(
                    isImpression = true,
                    source = screen.screenName,
                    page = screen.adUnit,
                    event = nativeAd?.responseInfo,
                    sessionId = AdSession.sessionId()
                )
                logEvent(event)
            }

            override fun onAdClicked() {
                super.onAdClicked()
                qandaAdNetworkLogger.logAdClicked(screen)
            }
        }
        builder.withAdListener(adListener)
    }

    private fun logEvent(event: AdViewLog) {
        // Each call creates a fresh scope on the IO dispatcher, so the write runs off the caller's
        // thread and the listener does not wait for it.
        CoroutineScope(Dispatchers.IO).launch { adViewUseCase.logAdView(event) }
    }
}
