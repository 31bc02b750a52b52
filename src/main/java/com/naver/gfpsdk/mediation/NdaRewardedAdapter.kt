/*
 * Adapts a full-screen NDA video ad to the rewarded-ad adapter lifecycle. doRequestAd
 * asynchronously creates a FullScreenAd, registers this adapter as its event listener and
 * callback, and builds an NdaReceiver tied to a per-load channel id. showAd registers that
 * receiver on the caller's activity and launches FullScreenActivity with the same channel id, so
 * the receiver's callback can drive the ad's show, hide, start and release steps. Ad events become
 * base-class notifications, and releaseActivity tears everything down on destroy, error or close.
 * Showing depends on the receiver and channel id that a completed load sets.
 */
package com.naver.gfpsdk.mediation

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.AdapterConfig
import com.naver.gfpsdk.internal.CreativeType
import com.naver.gfpsdk.internal.ProductType
import com.naver.gfpsdk.internal.RenderType
import com.naver.gfpsdk.internal.mediation.nda.NdaAdEvent
import com.naver.gfpsdk.internal.mediation.nda.NdaAdEventListener
import com.naver.gfpsdk.internal.mediation.nda.NdaReceiver
import com.naver.gfpsdk.internal.mediation.nda.NdaReceiverCallback
import com.naver.gfpsdk.internal.mediation.nda.fullscreen.FullScreenActivity
import com.naver.gfpsdk.internal.mediation.nda.fullscreen.FullScreenAd
import common.DisplayUtils
import logging.Logger as AdLog
import java.lang.ref.WeakReference
import reporting.EventReporter
import reward.Reward
import task.Task
import taskresult.ResultTask

@Provider(
    creativeType = CreativeType.VIDEO,
    productType = ProductType.REWARDED,
    renderType = RenderType.NDA_VIDEO
)
internal class NdaRewardedAdapter(
    context: Context,
    adParam: AdParam,
    ad: AdapterConfig,
    eventReporter: EventReporter,
    extraParameter: Bundle,
) : GfpRewardedAdAdapter(
    context,
    adParam,
    ad,
    eventReporter,
    extraParameter,
), NdaAdEvent.NdaAdEventCallback, NdaAdEventListener {

    internal var fullScreenAd: FullScreenAd? = null
    internal var receiver: NdaReceiver? = null
    /**
     * Stays empty until a load succeeds; the same value is given to the receiver and put into the
     * launch intent, which pairs the two.
     */
    internal var receiveChannelId: String = ""
    /**
     * Held weakly so the adapter does not keep the activity alive, and kept so the receiver can be
     * unregistered from the same activity it was registered on.
     */
    internal var activityRef: WeakReference<Activity>? = null

    /**
     * Only a positive configured delay is used; for example, an expirationDelay of 0 falls back to
     * INVALID_EXPIRE_TIME.
     */
    override fun getExpirationDelay(): Long = run {
        if (adInfo.expirationDelay > 0) {
            adInfo.expirationDelay
        } else {
            GfpRewardedAdAdapter.INVALID_EXPIRE_TIME.toLong()
        }
    }

    override fun destroy() {
        super.destroy()
        releaseActivity()
    }

    override fun doRequestAd() {
        // Bundle.getInt returns 0 when a key is absent, so both values default to 0.
        val adChoice = extraParameters.getInt("video_adchoice")
        val vastMaxRedirect = extraParameters.getInt("vast_max_redirect")

        // Any exception in the success path, including a failed result or a failed cast, ends in
        // onFailure and is reported as a load parameter error.
        Task.addCompleteListener(
            FullScreenAd.create(adInfo, adChoice, vastMaxRedirect)
        ) { task ->
            runCatching {
                (task as ResultTask<FullScreenAd>).result.getOrThrow()
            }.onSuccess { loadedAd ->
                fullScreenAd = loadedAd
                loadedAd.setEventListener(this)
                loadedAd.setEventCallback(this)

                // Combines the current time in milliseconds with the ad's hash code, giving
                // something like "1000_42", so the id changes from one load to the next.
                receiveChannelId = "${System.currentTimeMillis()}_${loadedAd.hashCode()}"
                // Each callback reads the fullScreenAd field when it is invoked instead of
                // capturing loadedAd, and does nothing if the field is null.
                val callback = object : NdaReceiverCallback {
                    override fun onAdShown() {
                        AdLog.d(TAG, "onAdShown")
                        fullScreenAd?.onShown()
                    }

                    override fun onAdHidden() {
                        AdLog.d(TAG, "onAdHidden")
                        fullScreenAd?.onHidden()
                    }

                    override fun onAdReadyToStart() {
                        AdLog.d(TAG, "onAdReadyToStart")
                        fullScreenAd?.start(clickHandler)
                    }

                    override fun onAdDestroyed() {
                        AdLog.d(TAG, "onAdDestroyed")
                        fullScreenAd?.release()
                    }

                    override fun onConfigurationChanged(newConfig: Configuration?) {
                        AdLog.d(TAG, "onConfigurationChanged")
                        newConfig?.let {
                            fullScreenAd?.onConfigurationChanged(it)
                        }
                    }
                }

                // The receiver is created before adLoaded, so it already exists when a caller
                // shows the ad in response to the load.
                receiver = NdaReceiver(callback, receiveChannelId)
                adLoaded()
            }.onFailure { error ->
                adError(
                    GfpError(
                        GfpErrorType.LOAD_PARAM_ERROR,
                        "GFP_FAILED_TO_RESOLVE",
                        error.message ?: GfpErrorType.LOAD_PARAM_ERROR.defaultErrorMessage,
                        EventTrackingStatType.ERROR
                    )
                )
            }
        }

        // Reports the request as soon as the completion listener has been attached.
        adRequested()
    }

    /**
     * When the delay is not positive, the ad is never treated as invalidated, whatever the expired
     * flag says.
     */
    override fun isAdInvalidated(): Boolean =
        getExpirationDelay() > 0 && expired.get()

    override fun isLoaded(): Boolean =
        fullScreenAd != null

    override fun onAdError(error: GfpError) {
        AdLog.e(TAG, "onAdError errorCode: %d, errorSubCode: %s, errorMessage: %s", error.errorType.errorCode, error.errorSubCodeString, error.errorMessage)
        adError(error)
        // An error also tears down the receiver and the full-screen activity.
        releaseActivity()
    }

    override fun onAdEvent(adEvent: NdaAdEvent) {
        when (adEvent.type) {
            NdaAdEvent.NdaAdEventType.AD_CLICKED -> adClicked()
            NdaAdEvent.NdaAdEventType.FULL_SCREEN_AD_START -> adStarted()
            NdaAdEvent.NdaAdEventType.FULL_SCREEN_AD_IMPRESSION -> adViewableImpression()
            // The fixed DEF_REWARD is granted whatever the event's params contain.
            NdaAdEvent.NdaAdEventType.FULL_SCREEN_AD_COMPLETE -> adCompleted(DEF_REWARD)
            NdaAdEvent.NdaAdEventType.FULL_SCREEN_AD_CLOSED -> {
                // The elapsed time comes in as a string; when it is absent, null is passed on.
                adClosed((adEvent.params["elapsed_time"] as String?)?.toLong())
                releaseActivity()
            }
            else -> {
                AdLog.i(TAG, "Do not handle event: ${adEvent.type.name}")
            }
        }
    }

    /**
     * The release and destroy calls are wrapped so that a failure there cannot stop the receiver
     * from being unregistered. The finally block clears both weak references even when
     * unregistering throws, for example if the receiver was never registered.
     */
    internal fun releaseActivity() {
        runCatching {
            fullScreenAd?.release()
            fullScreenAd?.destroy()
        }

        try {
            activityRef?.get()?.unregisterReceiver(receiver)
            FullScreenAd.fullScreenActivityRef?.get()?.finish()
        } catch (e: Exception) {
            AdLog.e(TAG, "Failed to finish activity successfully. (errorMessage: ${e.message})")
        } finally {
            FullScreenAd.fullScreenActivityRef?.clear()
            FullScreenAd.fullScreenActivityRef = null
            activityRef?.clear()
            activityRef = null
        }
    }

    /**
     * The base class check runs first. A null or destroyed activity falls through to the "Null
     * activity." error.
     */
    override fun showAd(activity: Activity?): Boolean {
        if (!super.showAd(activity)) {
            return false
        }
        activity?.takeUnless { it.isDestroyed }?.let {
            activityRef = WeakReference(it)
            return runCatching {
                val orientation = DisplayUtils.getScreenOrientation(it)
                // From API 33, the NOT_EXPORTED flag limits the receiver to broadcasts from this
                // app.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.registerReceiver(receiver, receiver?.intentFilter, Context.RECEIVER_NOT_EXPORTED)
                } else {
                    it.registerReceiver(receiver, receiver?.intentFilter)
                }
                // The intent carries the channel id so the full-screen screen addresses this
                // adapter's receiver. Orientation is added only when one could be determined.
                FullScreenActivity.createIntent(it).let { intent ->
                    intent.putExtra("gfp_receive_channel_id", receiveChannelId)
                    orientation?.let { intent.putExtra("gfp_orientation", it) }
                    FullScreenActivity.launch(it, intent)
                }
            }.onFailure {
                adError(
                    GfpError(
                        GfpErrorType.REWARDED_RENDERING_ERROR,
                        "GFP_INTERNAL_ERROR",
                        it.message ?: "Failed to show",
                        EventTrackingStatType.ERROR
                    )
                )
            }.isSuccess
        }
        // Reached only when the activity is null or already destroyed.
        adError(
            GfpError(
                GfpErrorType.REWARDED_RENDERING_ERROR,
                "GFP_INTERNAL_ERROR",
                "Null activity.",
                EventTrackingStatType.ERROR
            )
        )
        return false
    }

    companion object {
        private const val TAG = "NdaRewardedAdapter"
        internal val DEF_REWARD = Reward("NDA", 1)

        internal const val KEY_VIDEO_LOAD_TIMEOUT = "video_load_timeout"
        internal const val KEY_SHOW_CLOSE_BUTTON = "show_close_button"
        internal const val KEY_PREVENT_LEAVE = "prevent_leave"
        internal const val KEY_REWARD_GRANT = "reward_grant"
    }
}
