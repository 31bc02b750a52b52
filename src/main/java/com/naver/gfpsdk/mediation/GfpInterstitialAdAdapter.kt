/*
 * Base class for interstitial mediation adapters: it turns provider-side events into state logs,
 * event reports and listener callbacks, and it limits how long and how often a loaded ad may be
 * shown. requestAd stores the options and listener and then calls internalRequestAd. Each
 * lifecycle method (adRequested, adLoaded, adStarted, adClicked, adClosed, adViewableImpression,
 * adAttached) logs first and does nothing more while isActive is false. adLoaded may start an
 * expiry timer on the main looper. showAd accepts only one attempt. destroy and stopAllAction
 * cancel the timer.
 */
package com.naver.gfpsdk.mediation

import logging.Logger
import checks.Preconditions
import scheduling.HandlerScheduler
import options.InterstitialAdOptions
import reporting.EventReporter
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.AdEventData
import com.naver.gfpsdk.internal.AdapterConfig
import com.naver.gfpsdk.internal.CreativeType
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

abstract class GfpInterstitialAdAdapter(
    context: Context,
    param: AdParam,
    adapterConfig: AdapterConfig,
    eventReporter: EventReporter,
    extraParameters: Bundle
) : GfpAdAdapter(context, param, adapterConfig, eventReporter, extraParameters) {

    companion object {
        const val LOG_TAG = "GfpInterstitialAdAdapter"

        @JvmField
        protected val INVALID_EXPIRE_TIME: Long = -1
    }

    /**
     * Passed to expirationScheduler.schedule after a load; the markExpired warning prints it with
     * the word "seconds".
     */
    abstract val expirationDelay: Long

    @JvmField
    protected var interstitialAdOptions: InterstitialAdOptions? = null

    @JvmField
    var listener: InterstitialAdapterListener? = null

    // Falls back to a no-op listener when none has been set.
    val adapterListener: InterstitialAdapterListener
        get() {
            // The no-op object is created once and stored in listener, so later reads return that
            // same instance. After destroy nulls listener, the next read creates a fresh no-op.
            if (listener == null) {
                listener = object : InterstitialAdapterListener {
                    override fun onAdLoaded(adapter: GfpInterstitialAdAdapter) = Unit
                    override fun onAdFailedToLoad(adapter: GfpInterstitialAdAdapter, error: GfpError) = Unit
                    override fun onAdStarted(adapter: GfpInterstitialAdAdapter) = Unit
                    override fun onAdFailedToShow(adapter: GfpInterstitialAdAdapter, error: GfpError) = Unit
                    override fun onAdClicked(adapter: GfpInterstitialAdAdapter) = Unit
                    override fun onAdClosed(adapter: GfpInterstitialAdAdapter) = Unit
                }
            }
            return listener!!
        }

    @JvmField
    val expirationScheduler: HandlerScheduler = HandlerScheduler(Handler(Looper.getMainLooper()))

    @JvmField
    val expired = AtomicBoolean(false)

    @JvmField
    protected var showAdCalled = AtomicBoolean(false)

    abstract val isLoaded: Boolean

    open val creativeType: CreativeType
        get() = CreativeType.fromValue(ad.creativeType)

    @Throws(Exception::class)
    override fun preRequestAd() {
        super.preRequestAd()
        Preconditions.checkNotNull(
            interstitialAdOptions, "Interstitial ad options is null."
        )

        // Checks the backing field, not adapterListener, because the getter would replace a null
        // with a no-op and the check could never fail.
        Preconditions.checkNotNull(listener, "Adapter listener is null.")
    }

    fun requestAd(
        interstitialAdOptions: InterstitialAdOptions,
        adapterListener: InterstitialAdapterListener
    ) {
        // Both fields are assigned before internalRequestAd so that preRequestAd's null checks
        // pass.
        this.interstitialAdOptions = interstitialAdOptions
        this.listener = adapterListener
        internalRequestAd()
    }

    open fun showAd(activity: Activity): Boolean {
        // Runs before the duplicate check, so a rejected second call still records and reports an
        // attach while the adapter is active.
        adAttached()
        if (showAdCalled.get()) {
            // On the second call the error goes through adError and false is returned. For
            // example, a first call returns true and sets showAdCalled, and a second call reports
            // INTERSTITIAL_RENDERING_ERROR and returns false.
            adError(
                GfpError.create(
                    GfpErrorType.INTERSTITIAL_RENDERING_ERROR,
                    "GFP_FAILED_TO_RENDER_INTERSTITIAL_AD",
                    "${this::class.java.simpleName} has already been tried or shown."
                )
            )
            return false
        }

        // Cancels any pending expiry before marking the ad shown, so markExpired cannot fire on an
        // ad that is already displaying.
        expirationScheduler.cancelAll()
        showAdCalled.set(true)

        return true
    }

    open val isAdInvalidated: Boolean
        get() = expired.get() || !isActive || showAdCalled.get()

    fun markExpired() {
        Logger.w(
            LOG_TAG,
            String.format(
                Locale.US,
                "%s expired since it was not shown within %d seconds of it being loaded.",
                javaClass.simpleName,
                expirationDelay
            )
        )

        expired.set(true)
    }

    override fun adStartError(error: GfpError) {
        // Bundle.getLong yields 0 when "adcall_response_time" is absent, so the report then
        // carries 0.
        eventReporter.reportStartError(
            AdEventData(
                error = error,
                queryTimeMillis = startErrorTimeMillis,
                adCallResponseTimeMillis = extraParameters.getLong("adcall_response_time")
            )
        )
        adapterListener.onAdFailedToShow(this, error)
    }

    override fun adLoadError(error: GfpError) {
        // Uses loadErrorTimeMillis, where the start-error path uses startErrorTimeMillis. The
        // failure is then forwarded to onAdFailedToLoad.
        eventReporter.reportLoadError(
            AdEventData(
                error = error,
                queryTimeMillis = loadErrorTimeMillis,
                adCallResponseTimeMillis = extraParameters.getLong("adcall_response_time")
            )
        )
        adapterListener.onAdFailedToLoad(this, error)
    }

    fun adRequested() {
        Logger.d(
            LOG_TAG, createEventLogMessage("adRequested")
        )

        // The debug log above is written even when inactive, but no state is recorded.
        if (!isActive) return

        saveStateLog("REQUESTED_TO_PROVIDER")
    }

    fun adLoaded() {
        Logger.d(
            LOG_TAG, createEventLogMessage("adLoaded")
        )

        if (!isActive) return

        saveMajorStateLog("LOADED")
        eventReporter.reportLoaded(
            AdEventData(
                creativeType = creativeType,
                eventTrackingStatType = EventTrackingStatType.NORMAL,
                queryTimeMillis = ackImpressionTimeMillis,
                adCallResponseTimeMillis = extraParameters.getLong("adcall_response_time")
            )
        )
        // The listener hears of the load before the expiry timer starts.
        adapterListener.onAdLoaded(this)

        // With a delay of 3600, markExpired is scheduled after 3600 units. With -1, no timer is
        // set and only showing or deactivation invalidates the ad.
        if (expirationDelay != INVALID_EXPIRE_TIME) {
            expirationScheduler.schedule(
                expirationDelay
            ) { markExpired() }
        }
    }

    fun adStarted() {
        Logger.d(
            LOG_TAG, createEventLogMessage("adStarted")
        )

        if (!isActive) return

        saveStateLog("OCCURRED_RENDERED_IMPRESSION")

        eventReporter.reportRenderedImpression(AdEventData(creativeType = creativeType))
        adapterListener.onAdStarted(this)
    }

    final override fun adClicked() {
        Logger.d(
            LOG_TAG, createEventLogMessage("adClicked")
        )

        if (!isActive) return

        // The base class click handling runs before this class records the state log and the click
        // report.
        super.adClicked()
        saveStateLog("CLICKED")
        eventReporter.reportClicked(AdEventData(creativeType = creativeType))
        adapterListener.onAdClicked(this)
    }

    fun adClosed() {
        Logger.d(
            LOG_TAG, createEventLogMessage("adClosed")
        )

        if (!isActive) return

        saveStateLog("CLOSED")
        adapterListener.onAdClosed(this)
    }

    fun adViewableImpression() {
        Logger.d(
            LOG_TAG, createEventLogMessage("adViewableImpression")
        )
        if (!isActive) return

        saveStateLog("OCCURRED_VIEWABLE_IMPRESSION")
        eventReporter.reportViewableImpression(AdEventData(creativeType = creativeType))
    }

    fun adAttached() {
        Logger.d(
            LOG_TAG, createEventLogMessage("adAttached")
        )
        if (!isActive) return

        saveStateLog("ATTACHED")
        saveMajorStateLog("RENDERED")
        eventReporter.reportAttached(AdEventData(creativeType = creativeType))
    }

    override fun destroy() {
        super.destroy()
        // Drops any pending expiry and the listener; any callback after this goes to a new no-op
        // listener.
        expirationScheduler.cancelAll()
        listener = null
    }

    override fun stopAllAction() {
        super.stopAllAction()
        // Cancels the expiry timer but keeps the listener, unlike destroy.
        expirationScheduler.cancelAll()
    }
}
