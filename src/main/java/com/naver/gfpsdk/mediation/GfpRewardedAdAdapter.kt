/*
 * Base class for mediation adapters that serve rewarded ads. It turns provider lifecycle steps
 * (request, load, attach, start, impression, completion, close and click) into state logs, event
 * reports and RewardedAdapterListener calls. After a load, a main-looper timer marks the adapter
 * expired after expirationDelay unless showAd, stopAllAction or destroy cancels it first.
 * isAdInvalidated combines the expired flag, the active state and whether showAd has already
 * succeeded once. Most ad* methods act only while isActive(); load and start errors are reported
 * regardless.
 */
package com.naver.gfpsdk.mediation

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
import com.naver.gfpsdk.internal.EventType
import logging.Logger
import util.Preconditions
import scheduling.HandlerScheduler
import api.Reward
import api.RewardedAdOptions
import core.EventReporter
import core.RewardedAdRequest
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

abstract class GfpRewardedAdAdapter(
    context: Context,
    adParam: AdParam,
    adapterConfig: AdapterConfig,
    eventReporter: EventReporter,
    extraParams: Bundle
) : GfpAdAdapter(context, adParam, adapterConfig, eventReporter, extraParams) {

    /**
     * Required by preRequestAd; null means the request cannot proceed.
     */
    protected var rewardedAdOptions: RewardedAdOptions? = null
    /**
     * May be null; getAdapterListener fills it with a no-op listener on first use, and destroy
     * clears it.
     */
    @JvmField
    var adapterListener: RewardedAdapterListener? = null

    /**
     * Set by expireAdapter or adExpired and never reset in this class; read by isAdInvalidated.
     */
    val expired: AtomicBoolean = AtomicBoolean(false)
    /**
     * Posts to the main thread's Looper, so the expiry callback runs there.
     */
    val expiryScheduler: HandlerScheduler = HandlerScheduler(Handler(Looper.getMainLooper()))
    /**
     * Becomes true on the first successful showAd and is never reset here, so each adapter shows
     * at most once.
     */
    protected var showAdCalled: AtomicBoolean = AtomicBoolean(false)

    fun requestAd(adParam: RewardedAdRequest, adapterListener: RewardedAdapterListener) {
        throw NullPointerException()
    }

    /**
     * Runs the base checks first, then requires both the options and the listener.
     */
    @Throws(Exception::class)
    override fun preRequestAd() {
        super.preRequestAd()
        Preconditions.checkNotNull(rewardedAdOptions, "Rewarded ad options is null.")
        Preconditions.checkNotNull(adapterListener, "Adapter listener is null.")
    }

    /**
     * adAttached runs on every call, even a repeated one, before the check. Example: the first
     * call cancels the expiry timer, sets the flag and returns true; a second call reports
     * REWARDED_RENDERING_ERROR through adError and returns false. Neither the expired flag nor
     * isLoaded is consulted here.
     */
    open fun showAd(activity: Activity): Boolean {
        adAttached()
        return if (showAdCalled.get()) {
            adError(GfpError.create(
                GfpErrorType.REWARDED_RENDERING_ERROR,
                "GFP_FAILED_TO_RENDER_REWARDED_AD",
                "${javaClass.simpleName} has already been tried or shown."))
            false
        } else {
            // Cancelling here stops a shown ad from later being marked expired.
            expiryScheduler.cancel()
            showAdCalled.set(true)
            true
        }
    }

    abstract val isLoaded: Boolean

    /**
     * Logs both ATTACHED and the major RENDERED state, then reports the attach with only the
     * creative type.
     */
    fun adAttached() {
        Logger.debug(TAG, createEventLogMessage("adAttached"))
        if (isActive()) {
            saveStateLog("ATTACHED")
            saveMajorStateLog("RENDERED")
            eventReporter.reportAttached(AdEventData(getCreativeType(), null, null,
                null, null, null, null, null, null))
        }
    }

    /**
     * A start counts as the rendered impression, and it is the only impression that reaches the
     * listener, through onAdStarted.
     */
    fun adStarted() {
        Logger.debug(TAG, createEventLogMessage("adStarted"))
        if (isActive()) {
            saveStateLog("OCCURRED_RENDERED_IMPRESSION")
            eventReporter.reportRenderedImpression(AdEventData(getCreativeType(), null, null,
                null, null, null, null, null, null))
            getAdapterListener().onAdStarted(this)
        }
    }

    /**
     * Reports only; the listener is not told about viewable impressions.
     */
    fun adViewableImpression() {
        Logger.debug(TAG, createEventLogMessage("adViewableImpression"))
        if (isActive()) {
            saveStateLog("OCCURRED_VIEWABLE_IMPRESSION")
            eventReporter.reportViewableImpression(AdEventData(getCreativeType(), null, null,
                null, null, null, null, null, null))
        }
    }

    fun adRequested() {
        Logger.debug(TAG, createEventLogMessage("adRequested"))
        if (isActive()) {
            saveStateLog("REQUESTED_TO_PROVIDER")
        }
    }

    /**
     * Reports even when inactive, and surfaces the error to the listener as a failure to show.
     */
    override fun adStartError(error: GfpError) {
        eventReporter.reportStartError(AdEventData(null, null, error,
            null, startErrorTimeMillis, extraParameters.getLong("adcall_response_time"),
            null, null, null))
        getAdapterListener().onAdFailedToShow(this, error)
    }

    /**
     * The expiry timer starts only after the listener has been told of the load. Example: with
     * expirationDelay equal to INVALID_EXPIRE_TIME (-1) no timer is scheduled, so expired stays
     * false unless adExpired is called.
     */
    fun adLoaded() {
        Logger.debug(TAG, createEventLogMessage("adLoaded"))
        if (isActive()) {
            saveMajorStateLog("LOADED")
            eventReporter.reportLoaded(AdEventData(getCreativeType(), null, null,
                EventTrackingStatType.NORMAL, ackImpressionTimeMillis, extraParameters.getLong(
                    "adcall_response_time"), null, null, null))
            getAdapterListener().onAdLoaded(this)

            if (expirationDelay != INVALID_EXPIRE_TIME) {
                expiryScheduler.schedule(expirationDelay) { expireAdapter() }
            }
        }
    }

    /**
     * Reports even when inactive, then calls onAdFailedToLoad.
     */
    override fun adLoadError(error: GfpError) {
        eventReporter.reportLoadError(AdEventData(null, null, error, null, loadErrorTimeMillis, extraParameters.getLong(
            "adcall_response_time"), null, null, null))
        getAdapterListener().onAdFailedToLoad(this, error)
    }

    /**
     * The reward's type and amount are only logged; the reward object itself goes to the listener
     * unchanged.
     */
    fun adCompleted(reward: Reward) {
        Logger.debug(TAG, createEventLogMessage(String.format(Locale.getDefault(), "adCompleted: type[%s], amount[%d]", reward.type, reward.amount)))
        if (isActive()) {
            saveStateLog("COMPLETED")
            eventReporter.reportEvent(EventType.COMPLETED, AdEventData(getCreativeType(), null, null,
                null, null, null, null, null, null).toQueries())
            getAdapterListener().onAdCompleted(this, reward)
        }
    }

    /**
     * viewableMillis may be null and is carried as-is in the CLOSED event data.
     */
    fun adClosed(viewableMillis: Long?) {
        Logger.debug(TAG, createEventLogMessage("adClosed"))
        if (isActive()) {
            saveStateLog("CLOSED")
            val eventData = AdEventData(
                getCreativeType(),
                null,
                null,
                null,
                null,
                null,
                null,
                viewableMillis,
                null
            )
            eventReporter.reportEvent(EventType.CLOSED, eventData.toQueries())
            getAdapterListener().onAdClosed(this)
        }
    }

    /**
     * The base click handling runs first; the state log, report and listener call follow only
     * while active.
     */
    final override fun adClicked() {
        Logger.debug(TAG, createEventLogMessage("adClicked"))
        if (isActive()) {
            super.adClicked()
            saveStateLog("CLICKED")
            eventReporter.reportClicked(
                AdEventData(
                    getCreativeType(),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
                )
            )
            getAdapterListener().onAdClicked(this)
        }
    }

    /**
     * Derived on each call from the creative type of the inherited ad.
     */
    open fun getCreativeType(): CreativeType {
        return CreativeType.parse(ad.creativeType)
    }

    /**
     * Only sets the flag; a pending expiry timer is not cancelled.
     */
    open fun adExpired() {
        expired.set(true)
    }

    // Runs when the expiration delay elapses before the ad has been shown.
    private fun expireAdapter() {
        // Only flips expired; no listener is notified, so callers learn of it through
        // isAdInvalidated.
        Logger.warning(TAG, "${javaClass.simpleName} expired since it was not shown within " + expirationDelay +
            " seconds of it being loaded.")
        expired.set(true)
    }

    /**
     * Cancelling the timer prevents expireAdapter from running after teardown.
     */
    override fun destroy() {
        super.destroy()
        expiryScheduler.cancel()
        adapterListener = null
    }

    /**
     * Example: a loaded, active adapter that has not been shown and whose timer has not fired
     * gives false; after one successful showAd it gives true.
     */
    open val isAdInvalidated: Boolean
        get() = expired.get() || !isActive() || showAdCalled.get()

    /**
     * A value of INVALID_EXPIRE_TIME disables the expiry timer in adLoaded.
     */
    abstract val expirationDelay: Long

    /**
     * Also cancels a pending expiry, so a stopped adapter is not marked expired later.
     */
    override fun stopAllAction() {
        super.stopAllAction()
        expiryScheduler.cancel()
    }

    /**
     * Returns the stored listener, or creates a no-op one and stores it, so callbacks after
     * destroy do not fail on a null listener.
     */
    fun getAdapterListener(): RewardedAdapterListener {
        return adapterListener ?: object : RewardedAdapterListener {
            override fun onAdLoaded(adapter: GfpRewardedAdAdapter) {}
            override fun onAdFailedToLoad(adapter: GfpRewardedAdAdapter, error: GfpError) {}
            override fun onAdStarted(adapter: GfpRewardedAdAdapter) {}
            override fun onAdFailedToShow(adapter: GfpRewardedAdAdapter, error: GfpError) {}
            override fun onAdCompleted(adapter: GfpRewardedAdAdapter, reward: Reward) {}
            override fun onAdClosed(adapter: GfpRewardedAdAdapter) {}
            override fun onAdClicked(adapter: GfpRewardedAdAdapter) {}
        }.also { adapterListener = it }
    }

    companion object {
        const val TAG = "GfpRewardedAdAdapter"

        /**
         * Sentinel compared against expirationDelay in adLoaded; INVALID_ELAPSED_TIME shares the
         * same value.
         */
        protected val INVALID_EXPIRE_TIME = -1L
        protected val INVALID_ELAPSED_TIME = INVALID_EXPIRE_TIME
    }
}
