/*
 * Fetches recommendations for one widget, described by the config's article URL, widget id and
 * widget index, and delivers them either through an observable or from a suspending call. Both
 * paths report LOADED first, build the same request, and pass it to x_2.a with a listener whose
 * two a overloads feed a success lambda and a failure lambda. A non-null response leads to READY,
 * while a null response or an exception leads to FAILED with an "error" message. The companion
 * offers static pass-throughs to x_2 for per-listing viewability, the ad-choices URL, listing URLs
 * and a test flag.
 */
package tv.melsadex.sdk.combinedsdk.adplacement

import android.view.ViewGroup

import com.fentario.OBSDK.Entities.OBRecommendation
import com.fentario.OBSDK.Entities.OBRecommendationsResponse
import com.fentario.OBSDK.Viewability.OBFrameLayout

import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName
import tv.melsadex.sdk.combinedsdk.adplacement.config.MelsadexAdPlacementRecommendationsConfig
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementEventsDelegate
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacementObservable
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacementSuspendable
import tv.melsadex.sdk.internal.C_2
import tv.melsadex.sdk.internal.r_2
import tv.melsadex.sdk.internal.x_2

class MelsadexAdPlacementRecommendations(
    val config: MelsadexAdPlacementRecommendationsConfig,
    val delegate: MelsadexAdPlacementEventsDelegate?
) : MelsadexAdPlacementSuspendable<MelsadexAdPlacementRecommendationsConfig, MelsadexAdPlacementObservable<OBRecommendationsResponse>, OBRecommendationsResponse?> {

    companion object {
        @JvmStatic
        fun configureViewabilityPerListingFor(
            viewGroup: ViewGroup,
            rec: OBRecommendation
        ) {
            x_2.a(viewGroup, rec)
        }

        @JvmStatic
        fun configureViewabilityPerListingFor(
            outbrainRecContainer: OBFrameLayout,
            rec: OBRecommendation
        ) {
            x_2.a(outbrainRecContainer, rec)
        }

        @JvmStatic
        fun getAdChoicesURL(): String {
            return x_2.b()
        }

        @JvmStatic
        fun getUrl(rec: OBRecommendation): String? {
            return x_2.a(rec);
        }

        @JvmStatic
        fun setTestRTB(isTestRTB: Boolean) {
            x_2.c(isTestRTB)
        }

        /**
         * A single shared instance, whose message is used both for the FAILED event and for the
         * exception thrown from loadAdSuspend.
         */
        @JvmField
        internal val RESPONSE_IS_NULL_EXCEPTION = IllegalStateException("Recommendations response is null")
    }
    /**
     * One observable per instance, returned by every loadAd call, so repeated loads post into the
     * same object.
     */
    private val observable = MelsadexAdPlacementObservable<OBRecommendationsResponse>()

    override fun loadAd(): MelsadexAdPlacementObservable<OBRecommendationsResponse> {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.LOADED, null)
        // Built fresh on each call from the config's article URL, widget id and widget index.
        val recommendationsRequest = r_2().apply {
            a(config.articleUrl.toString())
            b(config.widgetId)
            a(config.widgetIndex)
        }
        x_2.a(
            recommendationsRequest,
            createRecommendationsListener({ recommendations ->
                if (recommendations != null) {
                    logOnSuccess()
                    observable.postResult(recommendations)
                } else {
                    logOnFailure(RESPONSE_IS_NULL_EXCEPTION)
                }
            }, { e -> logOnFailure(e) })
        )
        return observable
    }

    /**
     * Suspends until the listener fires; returns the response, or throws the shared null-response
     * exception or the reported exception.
     */
    override suspend fun loadAdSuspend(): OBRecommendationsResponse? = suspendCancellableCoroutine { continuation ->
        // Guards against resuming more than once or after cancellation
        var isContinuationResumed = false
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.LOADED, null)
        val recommendationsRequest = r_2().apply {
            a(config.articleUrl.toString())
            b(config.widgetId)
            a(config.widgetIndex)
        }
        val successCallback = { recommendations: OBRecommendationsResponse? ->
            when {
                recommendations != null -> {
                    if (!isContinuationResumed) {
                        isContinuationResumed = true
                        logOnSuccess()
                        continuation.resume(recommendations)
                    }
                }
                else -> {
                    if (!isContinuationResumed) {
                        isContinuationResumed = true
                        logOnFailure(RESPONSE_IS_NULL_EXCEPTION)
                        continuation.resumeWithException(RESPONSE_IS_NULL_EXCEPTION)
                    }
                }
            }

        }

        val failureCallback = { exception: Exception? ->
            if(!isContinuationResumed) {
                isContinuationResumed = true
                logOnFailure(exception)
                // A null exception is replaced by a generic one so that resumeWithException always
                // gets a value, matching the "Unknown error" text the delegate receives.
                continuation.resumeWithException(
                    exception ?: Exception("Unknown error")
                )
            }
        }
        val recommendationsListener = createRecommendationsListener(successCallback, failureCallback)
        x_2.a(
            recommendationsRequest,
            recommendationsListener
        )

        // Marking the continuation as resumed on cancellation turns any later listener callback
        // into a no-op, delegate event included.
        continuation.invokeOnCancellation { isContinuationResumed = true }
    }

    private fun createRecommendationsListener(
        onSuccess: (OBRecommendationsResponse?) -> Unit,
        onFailure: (Exception?) -> Unit
    ) = object : C_2 {
        // Both overloads are named a and differ only by parameter type: the response goes to
        // onSuccess, the exception to onFailure.
        override fun a(recommendations: OBRecommendationsResponse?) = onSuccess(
            recommendations
        )

        override fun a(ex: Exception?) = onFailure(
            ex
        )
    }

    private fun logOnFailure(exception: Exception?) {
        // Uses the exception's message, or "Unknown error" when the exception or its message is
        // null, under the "error" key.
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.FAILED, mapOf("error" to (exception?.message ?: "Unknown error")) )
    }

    private fun logOnSuccess() = delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.READY, null)
}
