/*
 * Runs one mediation pass. startMediation stores the listener, product type and candidate adapter
 * classes, arms a timeout on the main looper and enqueues the ad call. Each loadNextAd call takes
 * one Ad from the ads queue, builds its EventReporter, checks its types and reflectively creates
 * the first matching adapter for the listener. Failures become GfpErrors that reach
 * onMediationFailed through notifyError or stopLoading through reportPickError. Every step is also
 * appended to stateLogs and forwarded to stateLogListener.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.naver.gfpsdk.AbstractAdLoader
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.services.GfpServices
import com.naver.gfpsdk.internal.services.adcall.Ad
import com.naver.gfpsdk.internal.services.adcall.CreativeType
import com.naver.gfpsdk.internal.services.adcall.EventTracking
import com.naver.gfpsdk.internal.services.adcall.ProductType
import com.naver.gfpsdk.internal.services.adcall.RenderType
import com.naver.gfpsdk.internal.util.StateLogCreator
import com.naver.gfpsdk.internal.util.Validate
import com.naver.gfpsdk.provider.GfpAdAdapter
import com.naver.gfpsdk.provider.Provider
import app.util2.ExpirationScheduler
import um.AdCallCallback
import um.EventLogger
import um.EventTrackerContainer
import um.MediationListener
import um.TimeoutAction
import xm.BugCatcherFlags
import java.util.LinkedList

class MediationAdLoader<T : GfpAdAdapter>(val context: Context, val adParam: AdParam) {

    companion object {
        private const val LOG_TAG = "c"

        /**
         * Sets BugCatcherFlags.ENABLED to true if it is false, and resets BugCatcherFlags.CONFIG
         * to "{}" when its string is longer than three characters. Both casts throw if a flag
         * holds another type.
         */
        @JvmStatic
        fun initDefaults() {
            val enabledFlag = BugCatcherFlags.ENABLED
            if (!(enabledFlag.get() as Boolean)) {
                enabledFlag.set(true)
            }
            val configFlag = BugCatcherFlags.CONFIG
            if ((configFlag.get() as String).length > 3) {
                configFlag.set("{}")
            }
        }
    }

    /**
     * The listener is captured when the reporter is created, so a later change to stateLogListener
     * does not reach reporters that already exist.
     */
    class StateLogForwarder(val listener: EventLogger?) : EventReporter.EventLogListener
    val ads = LinkedList<Ad>()
    var productType: ProductType? = null
    var mediationListener: MediationListener<T>? = null
    var eventReporter: EventReporter? = null
    val timeoutHandler = ExpirationScheduler(Handler(Looper.getMainLooper()))
    val bundle: Bundle = Bundle()
    val stateLogs = ArrayList<StateLogCreator.StateLog>()
    val adapterHolder = PendingRunnables()
    /**
     * This must be declared after adapterHolder because its initializer reads it. Reading
     * lazyAdapter.value here creates the token at construction, so adCallCaller and adapterHolder
     * hold the same instance.
     */
    val adCallCaller = GfpServices.getAdCallCaller(adParam, adapterHolder.lazyAdapter.value)
    var adapterClasses: Set<Class<out T>> = setOf()
    /**
     * Sent as the ad-call time in load-error and ack events. The default 0 passes toQueryMap's
     * non-negative filter, so it is still sent.
     */
    var requestTimeMillis = 0L
    var startTimeMillis: Long? = null

    var stateLogListener: EventLogger? = null

    var eventTracking: EventTracking? = null

    /**
     * Combines two containers: the publisher's trackers from eventTracking, each re-copied with
     * this ad's encrypted value as postfixPath, and the ad's own trackers. Either becomes an empty
     * container when its source is null. Because the publisher container is changed rather than
     * copied, each call replaces the postfix left by the previous ad.
     */
    fun createEventReporter(ad: Ad): EventReporter {
        // Appends the ad's encrypted postfix to the publisher's own trackers, in place.
        val containerForPublisherPickedEvents = eventTracking?.let { current ->
            current.eventTrackerContainer.apply {
                val postfix = ad.encrypted
                for ((key, eventTrackers) in entries) {
                    put(key, eventTrackers.map { eventTracker ->
                        when (eventTracker) {
                            is ProgressEventTracker -> eventTracker.copy(uri = eventTracker.uri, postfixPath = postfix)
                            is NonProgressEventTracker -> eventTracker.copy(uri = eventTracker.uri, postfixPath = postfix)
                        }
                    }.toList())
                }
            }
        } ?: EventTrackerContainer()

        val containerForMediationEvents = ad.eventTracking?.eventTrackerContainer ?: EventTrackerContainer().also { GfpLogger.d(LOG_TAG, "ad.eventTracking is null") }

        return EventReporter(containerForPublisherPickedEvents, containerForMediationEvents, StateLogForwarder(stateLogListener))
    }

    /**
     * Scans adapterClasses in the set's iteration order and skips classes without a Provider
     * annotation. It builds the first class whose annotation lists both renderType and
     * creativeType and whose productType is equal. That class needs a (Context, AdParam, Ad,
     * EventReporter, Bundle) constructor and receives the loader's shared bundle. Any Throwable
     * from reflection or the constructor is rethrown as the same exception used when nothing
     * matches.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(AdapterNotFoundException::class)
    fun createAdapter(
        context: Context,
        adParam: AdParam,
        ad: Ad,
        renderType: RenderType,
        creativeType: CreativeType,
        productType: ProductType,
        eventReporter: EventReporter
    ): T {
        try {
            for (adapterClass in adapterClasses) {
                val provider = adapterClass.getAnnotation(Provider::class.java)
                if (provider != null) {
                    if (renderType in provider.renderType && creativeType in provider.creativeType && provider.productType == productType) {
                        val constructor =
                            adapterClass.getDeclaredConstructor(Context::class.java, AdParam::class.java, Ad::class.java, EventReporter::class.java, Bundle::class.java)
                        return constructor.newInstance(context, adParam, ad, eventReporter, bundle) as T
                    }
                }
            }
        } catch (t: Throwable) {
            throw AdapterNotFoundException(renderType, creativeType, productType)
        }
        throw AdapterNotFoundException(renderType, creativeType, productType)
    }

    /**
     * Unlike notifyError, this ends loading with stopLoading rather than onMediationFailed. The
     * load-error event goes to whatever eventReporter holds at the time. That may be an earlier
     * ad's reporter, or null, if the failure came before createEventReporter.
     */
    fun reportPickError(error: GfpError) {
        addStateLog("OCCURRED_MEDIATION_ERROR", error)
        eventReporter?.fireLoadErrorEvent(EventReporterQueries(error = error, responseTimeMillis = 0L, adCallResTimeMillis = requestTimeMillis))
        mediationListener?.let {
            GfpLogger.e(
                "a",
                "onErrorDuringAdapterPick: code[%d] subCode[%s] message[%s]",
                error.errorCode,
                error.errorSubCode,
                error.errorMessage
            )
            it.stopLoading()
        }
    }

    /**
     * The listener and product type are stored before the empty check so that notifyError can
     * reach the listener. With an empty set, no timeout is armed, no call is made, and
     * adapterClasses keeps its previous value.
     */
    fun startMediation(productType: ProductType, adapterClasses: Set<Class<out T>>, timeout: Long, mediationListener: AbstractAdLoader<T>) {
        try {
            this.mediationListener = mediationListener
            this.productType = productType
            if (adapterClasses.isEmpty()) throw NoAdapterAvailableException(GfpErrorType.INTERNAL_ERROR)
            this.adapterClasses = adapterClasses
            startTimeMillis = System.currentTimeMillis()
        } catch (e: NoAdapterAvailableException) {
            GfpLogger.e(LOG_TAG, e.message)
            notifyError(e.error)
            return
        }
        timeoutHandler.schedule(timeout, TimeoutAction(RequestTimeoutReference(this)))
        adCallCaller.enqueue(AdCallCallback(this, adapterClasses))
    }

    fun addStateLog(state: String, error: GfpError?) {
        StateLogCreator.createMediationStateLog(state, error).also {
            stateLogs.add(it)
            stateLogListener?.onStateLog(it)
        }
    }

    fun notifyError(error: GfpError) {
        addStateLog("OCCURRED_MEDIATION_ERROR", error)
        mediationListener?.onMediationFailed(error)
    }

    fun loadNextAd() {
        if (ads.isEmpty()) {
            notifyError(GfpError(GfpErrorType.LOAD_NO_FILL_ERROR, "GFP_NO_FILL", "Ads is empty."))
            return
        }

        val ad: Ad
        val renderType: RenderType
        val creativeType: CreativeType
        val productType: ProductType
        try {
            // poll removes the head of the queue. Any exception in this block, including those
            // from the Validate checks, becomes INTERNAL_ERROR / GFP_RECEIVED_INVALID_PROPERTY
            // carrying the exception's message.
            ad = Validate.checkNotNull(ads.poll(), "Ad is null.")
            StateLogCreator.createMediationStateLog(ad).also { stateLog ->
                stateLogs.add(stateLog)
                stateLogListener?.onStateLog(stateLog)
            }
            eventReporter = createEventReporter(ad)
            Validate.checkNotNull(ad.adInfo, "AdInfo is null.")
            renderType = Validate.checkNotNull(RenderType.valueOfRenderTypeName(ad.renderType), "Invalid render type.")
            creativeType = Validate.checkNotNull(CreativeType.valueOfCreativeTypeName(ad.creativeType), "Invalid creative type.")
            productType = Validate.checkNotNull(this.productType, "Invalid product type.")
        } catch (e: Exception) {
            reportPickError(GfpError(GfpErrorType.INTERNAL_ERROR, "GFP_RECEIVED_INVALID_PROPERTY", e.message))
            return
        }

        // For an EMPTY render type, the attached and both impression events fire with empty
        // queries and the ack fires with NORMAL stat. The listener then gets onMediationFailed
        // directly, so no OCCURRED_MEDIATION_ERROR log is added.
        if (RenderType.EMPTY == renderType) {
            val error = GfpError(GfpErrorType.LOAD_NO_FILL_ERROR, "GFP_NO_FILL", "Empty render type.")
            addStateLog("REACHED_TO_EMPTY_RENDER_TYPE", error)
            eventReporter?.let {
                it.fireAttachedEvent(EventReporterQueries())
                it.fireRenderedImpressionEvent(EventReporterQueries())
                it.fireViewableImpressionEvent(EventReporterQueries())
                it.fireAckImpEvent(EventReporterQueries(eventTrackingStatType = EventTrackingStatType.NORMAL, responseTimeMillis = 0L, adCallResTimeMillis = requestTimeMillis))
            }
            mediationListener?.onMediationFailed(error)
            return
        }

        try {
            mediationListener?.onAdapterPicked(
                createAdapter(
                    context,
                    adParam,
                    ad,
                    renderType,
                    creativeType,
                    productType,
                    eventReporter!!
                )
            )
        } catch (e: AdapterNotFoundException) {
            GfpLogger.e(LOG_TAG, e.message ?: "Not found adapter.")
            val error = GfpError(
                GfpErrorType.INTERNAL_ERROR, when {
                // Product type is checked before creative type, so a REWARDED ad with a VIDEO
                // creative and no adapter gets GFP_NOT_FOUND_REWARDED_ADAPTER.
                e.productType == ProductType.REWARDED      -> "GFP_NOT_FOUND_REWARDED_ADAPTER"
                e.productType == ProductType.INTERSTITIAL  -> "GFP_NOT_FOUND_INTERSTITIAL_ADAPTER"
                e.creativeType == CreativeType.BANNER      -> "GFP_NOT_FOUND_BANNER_ADAPTER"
                e.creativeType == CreativeType.VIDEO       -> "GFP_NOT_FOUND_VIDEO_ADAPTER"
                e.creativeType == CreativeType.NATIVE      -> "GFP_NOT_FOUND_NATIVE_ADAPTER"
                e.creativeType == CreativeType.COMBINED    -> "GFP_NOT_FOUND_COMBINED_ADAPTER"
                else                                       -> "GFP_NOT_FOUND_UNKNOWN_ADAPTER"
            }, e.message
            )
            reportPickError(error)
        }
    }
}
