/*
 * Connects a provider's interstitial ad to the SDK's lifecycle tracking. Provider code calls the
 * ad* methods as things happen, and while the adapter is active each one records a state log,
 * fires a tracking event through eventReporter and, for some events, notifies the listener.
 * requestAd stores the options and listener before starting the request. adLoaded arms an
 * expiration timer on the main looper, and showAd cancels that timer and accepts only one show.
 * adError picks a load or show failure callback from the current major status, and isAdInvalidated
 * combines the expiration flag, the show flag and the active state.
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
import com.naver.gfpsdk.GfpInterstitialAdOptions
import com.naver.gfpsdk.internal.EventReporter
import com.naver.gfpsdk.internal.EventReporterQueries
import com.naver.gfpsdk.internal.GfpLogger
import com.naver.gfpsdk.internal.services.adcall.Ad
import com.naver.gfpsdk.internal.services.adcall.CreativeType
import com.naver.gfpsdk.internal.util.Validate
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import app.util2.ExpirationScheduler

@Keep
abstract class GfpInterstitialAdAdapter(
    context: Context,
    param: AdParam,
    ad: Ad,
    eventReporter: EventReporter,
    extraParameters: Bundle
) : GfpAdAdapter(context, param, ad, eventReporter, extraParameters) {

    private companion object {
        private const val LOG_TAG = "GfpInterstitialAdAdapter"
    }

    /**
     * Set to true only by the expiration task scheduled in adLoaded and never reset in this class;
     * it feeds isAdInvalidated.
     */
    @JvmField
    val isAdExpiration = AtomicBoolean(false)
    @JvmField
    var interstitialAdOptions: GfpInterstitialAdOptions? = null
    @JvmField
    var adapterListener: InterstitialAdapterListener? = null
    /**
     * Becomes true on the first showAd that passes the duplicate check; every later showAd call
     * reports a rendering error instead.
     */
    @JvmField
    var showAdCalled = AtomicBoolean(false)

    /**
     * Bound to a main-looper Handler, so the expiration task runs on the main thread; destroy,
     * showAd and adError all cancel it.
     */
    @JvmField
    val expirationAction = ExpirationScheduler(Handler(Looper.getMainLooper()))

    override fun destroy() {
        super.destroy()
        // Cancelling here keeps a destroyed adapter from later marking itself expired; clearing
        // the listener sends any later callbacks to the no-op fallback.
        expirationAction.cancel()
        adapterListener = null
    }

    // Falls back to a no-op listener when none is set.
    fun getAdapterListener(): InterstitialAdapterListener {
        // The created no-op is stored, so later calls reuse the same instance, and adapterListener
        // is then no longer null when preRequestAd checks it.
        return adapterListener ?: NoOpInterstitialAdapterListener().also { adapterListener = it }
    }

    fun adAttached() {
        GfpLogger.d(LOG_TAG, "adAttached")
        if (!isActive) {
            return
        }

        saveStateLog("ATTACHED")

        // Moving the major status to RENDERED makes a later adError take the start-error branch
        // and call onAdFailedToShow.
        saveMajorStateLog("RENDERED")

        eventReporter.fireAttachedEvent(EventReporterQueries(creativeType, null, null, null, null, null, null))
    }

    fun adClicked() {
        GfpLogger.d(LOG_TAG, "adClicked")
        if (!isActive) {
            return
        }

        saveStateLog("CLICKED")
        eventReporter.fireClickEvent(
            EventReporterQueries(creativeType, null, null, null, null, null, null)
        )
        getAdapterListener().onAdClicked(this)
    }

    fun adClosed() {
        GfpLogger.d(LOG_TAG, "adClosed")
        if (!isActive) {
            return
        }

        saveStateLog("CLOSED")

        getAdapterListener().onAdClosed(this)
    }

    fun adLoaded() {
        GfpLogger.d(LOG_TAG, "adLoaded")
        if (!isActive) {
            return
        }

        saveMajorStateLog("LOADED")

        // Bundle.getLong yields 0 when "adcall_response_time" is absent, so the event then carries
        // 0 for it.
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

        // The listener hears about the load before the expiration timer is armed.
        getAdapterListener().onAdLoaded(this)

        // A delay of -1 disables expiration.
        if (expirationDelay == -1L) {
            return
        }

        // Any value other than -1, including 0, goes to schedule unchanged; the task only sets the
        // flag, so the ad becomes invalidated without any listener call.
        expirationAction.schedule(expirationDelay) {
            GfpLogger.d(
                LOG_TAG, String.format(
                    Locale.US, "%s expired since it was not shown within %d seconds of it being loaded.",
                    javaClass.simpleName, expirationDelay
                )
            )
            isAdExpiration.set(true)
        }
    }

    fun adRequested() {
        GfpLogger.d(LOG_TAG, "adRequested")
        if (!isActive) {
            return
        }

        saveStateLog("REQUESTED_TO_PROVIDER")
    }

    fun adStarted() {
        GfpLogger.d(LOG_TAG, "adStarted")
        if (!isActive) {
            return
        }

        saveStateLog("OCCURRED_RENDERED_IMPRESSION")

        eventReporter.fireRenderedImpressionEvent(EventReporterQueries(creativeType, null, null, null, null, null, null))

        getAdapterListener().onAdStarted(this)
    }

    fun adViewableImpression() {
        GfpLogger.d(LOG_TAG, "adViewableImpression")
        if (!isActive) {
            return
        }

        saveStateLog("OCCURRED_VIEWABLE_IMPRESSION")

        eventReporter.fireViewableImpressionEvent(EventReporterQueries(creativeType, null, null, null, null, null, null))
    }

    /**
     * True as soon as any one holds: the ad expired, the adapter is inactive, or a show was
     * already accepted.
     */
    open val isAdInvalidated: Boolean
        get() = isAdExpiration.get() || !isActive || showAdCalled.get()

    /**
     * Resolved again on every read from the creative type name carried by the ad.
     */
    open val creativeType: CreativeType
        get() = CreativeType.valueOfCreativeTypeName(ad.creativeType)

    abstract val isLoaded: Boolean

    abstract val expirationDelay: Long

    @Throws(Exception::class)
    override fun preRequestAd() {
        super.preRequestAd()
        // requestAd assigns both values before internalRequestAd; a null here fails through
        // Validate.checkNotNull.
        Validate.checkNotNull(interstitialAdOptions, "Interstitial ad options is null.")
        Validate.checkNotNull(adapterListener, "Adapter listener is null.")
    }

    open fun showAd(activity: Activity): Boolean {
        // adAttached runs before the duplicate check, so even a rejected repeat call records
        // ATTACHED and fires the attached event while the adapter is active.
        adAttached()
        return if (showAdCalled.get()) {
            // Trace: when the adapter is active, adAttached has just set RENDERED, so this error
            // takes the start-error branch of adError and reaches onAdFailedToShow.
            adError(
                GfpError.invoke(
                    GfpErrorType.INTERSTITIAL_RENDERING_ERROR,
                    "GFP_FAILED_TO_RENDER_INTERSTITIAL_AD",
                    String.format(
                        "%s has already been tried or shown.",
                        javaClass.simpleName
                    )
                )
            )
            false
        } else {
            // Cancelling before the flag is set means an accepted show can no longer be marked
            // expired.
            expirationAction.cancel()

            showAdCalled.set(true)
            true
        }
    }

    fun requestAd(
        interstitialAdOptions: GfpInterstitialAdOptions,
        listener: InterstitialAdapterListener
    ) {
        this.interstitialAdOptions = interstitialAdOptions
        adapterListener = listener
        internalRequestAd()
    }

    final override fun adError(error: GfpError) {
        GfpLogger.e(
            LOG_TAG,
            "adError: code[%d] subCode[%s] message[%s]",
            error.errorCode, error.errorSubCode, error.errorMessage
        )

        // Both timers are stopped first, so neither the timeout nor the expiration task runs after
        // a failure.
        timeoutAction.cancel()
        expirationAction.cancel()

        // "REQUESTED" leads to a load error and onAdFailedToLoad, and "LOADED" or "RENDERED" leads
        // to a start error and onAdFailedToShow. Any other status is only logged; for example, an
        // error after adLoaded but before showAd sees "LOADED" and is reported as a show failure.
        when (currentMajorStatus) {
            "REQUESTED" -> {
                saveErrorStatusLog("OCCURRED_LOAD_ERROR", error)

                eventReporter.fireLoadErrorEvent(
                    EventReporterQueries(
                        null,
                        null,
                        error,
                        null,
                        loadErrorTimeMillis,
                        extraParameters.getLong("adcall_response_time"),
                        null
                    )
                )

                getAdapterListener().onAdFailedToLoad(this, error)
            }
            "LOADED", "RENDERED" -> {
                saveErrorStatusLog("OCCURRED_START_ERROR", error)

                eventReporter.fireStartErrorEvent(
                    EventReporterQueries(
                        null,
                        null,
                        error,
                        null,
                        startErrorTimeMillis,
                        extraParameters.getLong("adcall_response_time"),
                        null
                    )
                )

                getAdapterListener().onAdFailedToShow(this, error)
            }
            else -> Unit
        }
    }
}
