/*
 * Base adapter for rewarded ads that tracks one ad from request to close and reports each step as
 * state logs, tracking events and listener callbacks. requestAd stores the options and listener
 * that preRequestAd checks; adLoaded reports the load and, unless getExpirationDelay returns -1,
 * schedules expiry on the main looper. Two atomic flags, one set by expiry and one by showAd, feed
 * isAdInvalidated. showAd, adError and destroy each cancel the expiry timer. adError reports a
 * failure as a load failure or a show failure depending on the current major status.
 */
package com.naver.gfpsdk.provider

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.Keep
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpRewardItem
import com.naver.gfpsdk.GfpRewardedAdOptions
import com.naver.gfpsdk.internal.EventReporter
import com.naver.gfpsdk.internal.EventReporterQueries
import com.naver.gfpsdk.internal.GfpLogger
import com.naver.gfpsdk.internal.services.adcall.Ad
import com.naver.gfpsdk.internal.services.adcall.CreativeType
import com.naver.gfpsdk.internal.util.Validate
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import app.util2.ExpirationScheduler

/**
 * @suppress
 */
@Keep
abstract class GfpRewardedAdAdapter(
    context: Context,
    adParam: AdParam,
    ad: Ad,
    eventReporter: EventReporter,
    extraParameters: Bundle
) : GfpAdAdapter(context, adParam, ad, eventReporter, extraParameters) {

    @JvmField
    var rewardedAdOptions: GfpRewardedAdOptions? = null
    @JvmField
    var adapterListener: RewardedAdapterListener? = null
    /**
     * Set only by adExpired and never reset here, so an expired adapter stays invalid.
     */
    @JvmField
    val isAdExpiration = AtomicBoolean(false)
    /**
     * Declared var, but only showAd changes it, setting it to true on the first call.
     */
    @JvmField
    var showAdCalled = AtomicBoolean(false)
    /**
     * Backed by a main-looper Handler, so the expiry block runs on the main thread.
     */
    @JvmField
    val expirationAction = ExpirationScheduler(Handler(Looper.getMainLooper()))

    open fun adExpired() {
        isAdExpiration.set(true)
    }

    /**
     * True once any one holds: the ad expired, the adapter is no longer active, or showAd already
     * ran; e.g. a loaded ad left unshown until the timer fires returns true.
     */
    open fun isAdInvalidated(): Boolean {
        return isAdExpiration.get() || !isActive || showAdCalled.get()
    }

    /**
     * Recomputed from ad.creativeType on every access rather than stored.
     */
    open val creativeType: CreativeType
        get() = CreativeType.valueOfCreativeTypeName(ad.creativeType)

    fun requestAd(
        rewardedAdOptions: GfpRewardedAdOptions,
        adapterListener: RewardedAdapterListener
    ) {
        this.rewardedAdOptions = rewardedAdOptions
        this.adapterListener = adapterListener
        internalRequestAd()
    }

    @Throws(Exception::class)
    override fun preRequestAd() {
        super.preRequestAd()
        Validate.checkNotNull(rewardedAdOptions, "Rewarded ad options is null.")
        Validate.checkNotNull(adapterListener, "Adapter listener is null.")
    }

    abstract val isLoaded: Boolean

    fun adRequested() {
        GfpLogger.d(LOG_TAG, "adRequested")
        if (isActive)
            saveStateLog("REQUESTED_TO_PROVIDER")
    }

    /**
     * A return of -1 disables expiry; adLoaded calls this up to three times, so it should return
     * the same value each time.
     */
    abstract fun getExpirationDelay(): Long

    fun adLoaded() {
        GfpLogger.d(LOG_TAG, "adLoaded")
        if (isActive) {
            saveMajorStateLog("LOADED")
            eventReporter.fireAckImpEvent(
                EventReporterQueries(
                    creativeType,
                    null,
                    null,
                    EventTrackingStatType.NORMAL,
                    ackImpressionTimeMillis,
                    extraParameters.getLong("adcall_response_time"),
                    null
                )
            )
            getAdapterListener().onAdLoaded(this)
            // Scheduling happens only after onAdLoaded is called, so the expiry countdown starts
            // from the load callback.
            if (getExpirationDelay() != -1L) {
                expirationAction.schedule(getExpirationDelay()) {
                    GfpLogger.d(
                        LOG_TAG,
                        String.format(
                            Locale.US,
                            "%s expired since it was not shown within %d seconds of it being loaded.",
                            this::class.java.simpleName, getExpirationDelay()
                        )
                    )
                    // Goes through adExpired, so an override of adExpired is invoked when the
                    // timer fires.
                    adExpired()
                }
            }
        }
    }

    /**
     * Final, so all subclasses share this routing; unlike the native adapter it also cancels the
     * expiry timer.
     */
    final override fun adError(error: GfpError) {
        GfpLogger.e(
            LOG_TAG,
            "adError: code[%d] subCode[%s] message[%s]",
            error.errorCode,
            error.errorSubCode,
            error.errorMessage
        )
        timeoutAction.cancel()
        expirationAction.cancel()
        // LOADED and RENDERED both count as show failures; adAttached sets RENDERED, so any error
        // after showAd starts is reported through onAdFailedToShow.
        when (currentMajorStatus) {
            "REQUESTED" -> {
                saveErrorStatusLog("OCCURRED_LOAD_ERROR", error)
                eventReporter.fireLoadErrorEvent(
                    EventReporterQueries(
                        error = error,
                        timestampMillis = loadErrorTimeMillis,
                        latencyMillis = extraParameters.getLong("adcall_response_time")
                    )
                )
                getAdapterListener().onAdFailedToLoad(this, error)
            }

            "LOADED", "RENDERED" -> {
                saveErrorStatusLog("OCCURRED_START_ERROR", error)
                eventReporter.fireStartErrorEvent(
                    EventReporterQueries(
                        error = error,
                        timestampMillis = startErrorTimeMillis,
                        latencyMillis = extraParameters.getLong("adcall_response_time")
                    )
                )
                getAdapterListener().onAdFailedToShow(this, error)
            }

            "DESTROYED" -> {
                // Noop
            }
        }
    }

    fun adViewableImpression() {
        GfpLogger.d(LOG_TAG, "adViewableImpression")
        if (isActive) {
            saveStateLog("OCCURRED_VIEWABLE_IMPRESSION")
            eventReporter.fireViewableImpressionEvent(
                EventReporterQueries(
                    creativeType = creativeType
                )
            )
        }
    }

    fun adAttached() {
        GfpLogger.d(LOG_TAG, "adAttached")
        if (isActive) {
            saveStateLog("ATTACHED")
            // Besides logging attachment, this moves the major status to RENDERED, which changes
            // how adError classifies later errors.
            saveMajorStateLog("RENDERED")
            eventReporter.fireAttachedEvent(EventReporterQueries(creativeType = creativeType))
        }
    }

    fun adStarted() {
        GfpLogger.d(LOG_TAG, "adStarted")
        if (isActive) {
            // The rendered impression is logged when playback starts rather than at attach time.
            saveStateLog("OCCURRED_RENDERED_IMPRESSION")
            eventReporter.fireRenderedImpressionEvent(
                EventReporterQueries(
                    creativeType = creativeType
                )
            )
            getAdapterListener().onAdStarted(this)
        }
    }

    fun adClicked() {
        GfpLogger.d(LOG_TAG, "adClicked")
        if (isActive) {
            saveStateLog("CLICKED")
            eventReporter.fireClickEvent(
                EventReporterQueries(
                    creativeType = creativeType
                )
            )
            getAdapterListener().onAdClicked(this)
        }
    }

    fun adCompleted(rewardItem: GfpRewardItem) {
        GfpLogger.d(LOG_TAG, "adCompleted: type[%s], amount[%d]", rewardItem.type, rewardItem.amount)
        if (isActive) {
            saveStateLog("COMPLETED")
            eventReporter.fireCompletedEvent(
                EventReporterQueries(
                    creativeType = creativeType
                )
            )
            getAdapterListener().onAdCompleted(this, rewardItem)
        }
    }

    fun adClosed() {
        GfpLogger.d(LOG_TAG, "adClosed")
        if (isActive) {
            saveStateLog("CLOSED")
            getAdapterListener().onAdClosed(this)
        }
    }

    /**
     * Trace: the first call logs attachment, cancels expiry, sets showAdCalled and returns true; a
     * second call logs attachment again, reports a rendering error that goes to onAdFailedToShow
     * because the status is now RENDERED, and returns false.
     */
    open fun showAd(activity: Activity): Boolean {
        adAttached()
        if (showAdCalled.get()) {
            adError(
                GfpError.invoke(
                    GfpErrorType.REWARDED_RENDERING_ERROR,
                    "GFP_FAILED_TO_RENDER_REWARDED_AD",
                    String.format("%s has already been tried or shown.", this::class.java.simpleName)
                )
            )
            return false
        }
        // Expiry is cancelled before the flag is set, so a shown ad is never marked expired
        // afterwards.
        expirationAction.cancel()
        showAdCalled.set(true)
        return true
    }

    override fun destroy() {
        super.destroy()
        // Cancelled so the expiry block cannot run after the adapter is destroyed.
        expirationAction.cancel()
        adapterListener = null
    }

    /**
     * Installs and keeps a no-op listener when the field is null, e.g. after destroy, so callbacks
     * never hit a null listener.
     */
    fun getAdapterListener(): RewardedAdapterListener {
        if (adapterListener == null) {
            adapterListener = NoOpRewardedAdapterListener()
        }
        return adapterListener!!
    }

    /**
     * @suppress
     */
    companion object {
        private const val LOG_TAG = "GfpRewardedAdAdapter"
    }
}
