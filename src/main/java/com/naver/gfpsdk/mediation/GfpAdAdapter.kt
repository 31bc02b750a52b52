/*
 * Drives one ad source through a state string that moves from REQUESTED to LOADED and RENDERED and
 * back to DESTROYED. saveMajorStateLog records each step in stateLogList, as a breadcrumb and to
 * the optional log listener. internalRequestAd validates the config, arms a main-thread load
 * timeout and then calls the subclass's doRequestAd. adError routes a failure by the current state
 * to adLoadError or adStartError. startViewObserver attaches visibility contexts to the ad view,
 * and their callbacks report impression and bounce events through eventReporter; the fire methods
 * report nothing while state is DESTROYED, which is also the initial state.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.naver.ads.visibility.VisibilityTracker
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.ActiveViewImpressionType
import com.naver.gfpsdk.internal.AdEventData
import com.naver.gfpsdk.internal.AdInfo
import com.naver.gfpsdk.internal.AdapterConfig
import com.naver.gfpsdk.internal.CreativeType
import com.naver.gfpsdk.internal.EventType
import com.naver.gfpsdk.internal.InternalSdk
import handler.ClickHandler
import handler.HandlerScheduler
import java.lang.ref.WeakReference
import listener.UserShowInterestListener
import logging.Logger
import observer.EventObserverContext
import observer.RatioObserverContext
import observer.VisibilityHandle
import reporting.AdapterLog
import reporting.AdapterLogListener
import reporting.ErrorStatusLog
import reporting.EventReporter
import reporting.StatusLog
import util.SetUtils
import validation.Preconditions
import visibility.VisibilityCallback
import visibility.VisibilityEntry
import visibility.VisibilityManager

/**
 * A class that manages each ad event source on the mediation.
 *
 *
 * This class is responsible for requesting an ad and managing ad requests through subclasses,
 * and for tracking the adapter state and the events which occur while serving the ad.
 *
 */
abstract class GfpAdAdapter(protected val context: Context,
                            protected val adParam: AdParam,
                            protected val ad: AdapterConfig,
                            protected val eventReporter: EventReporter,
                            protected val extraParameters: Bundle) {

    /**
     * Assigned only in preRequestAd, so reading it before internalRequestAd has run throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var adInfo: AdInfo
    /**
     * Receives every status and error log as it is saved; destroy clears it after logging
     * DESTROYED, so later logs reach only stateLogList and breadcrumbs.
     */
    @JvmField
    protected var adapterLogListener: AdapterLogListener? = null

    /**
     * The observer of the ad view's visibility.
     */
    protected var viewObserver: VisibilityManager? = null

    /**
     * Var the status of whether the ad is currently active or not; deactivates when calling the method [destroy].
     */
    @JvmField
    var state = "DESTROYED"
    /**
     * Entries are appended here in the order events occur, by saveMajorStateLog, saveStateLog and
     * saveErrorStatusLog alike.
     */
    protected val stateLogList = ArrayList<AdapterLog>()

    /**
     * Set by saveMajorStateLog at REQUESTED, LOADED and RENDERED respectively; any other major
     * state, such as DESTROYED, resets all three to null.
     */
    var loadStartTimeMillis: Long? = null
    var loadedTimeMillis: Long? = null
    var renderedTimeMillis: Long? = null

    /**
     * A handler that manages ad click events.
     */
    @JvmField
    protected var clickHandler: ClickHandler? = null

    /**
     * Var the ActiveViewImpressionType, the visible ratio and time of the active view impression.
     */
    protected var activeViewImpressionType: ActiveViewImpressionType? = ActiveViewImpressionType.DEFAULT

    /**
     * Var the flag of start observing in background thread.
     */
    protected var activateObservingOnBackground = false

    /**
     * Timestamp of click.
     *
     *
     * Record the timestamp of the occurrence of a click. Control bounce event behavior.
     * Reset to -1 once the bounce event has been fired.
     */
    val clickTimeMillis = AtomicLong(-1)
    /**
     * Created in init on the main looper, so the timeout callback runs on the main thread
     * whichever thread requested the ad; LOADED, DESTROYED and stopAllAction cancel it.
     */
    protected val timeoutAction: HandlerScheduler

    /**
     * Callback of the event context registered first in startViewObserver; the entries are ignored
     * and only the subclass hook runs.
     */
    fun onViewAttached(old: VisibilityEntry, new: VisibilityEntry) {
        Logger.debug(LOG_TAG, "ViewObserver: onAttached")
        onAttached()
    }

    /**
     * Runs for the context registered with ratio 1.0 and a 0 ms time; the V_IMP_1PX report is
     * added only when the subclass declares additional impression events.
     */
    fun onViewImpress1px(old: VisibilityEntry, new: VisibilityEntry) {
        Logger.debug(LOG_TAG, "ViewObserver: onImpress1px")
        onImpress1px()

        if (hasAdditionalImpressionEvents()) {
            fireVImp1pxEvent()
        }
    }

    /**
     * Runs for the context built from activeViewImpressionType's ratio and duration.
     */
    fun onViewActive(old: VisibilityEntry, new: VisibilityEntry) {
        Logger.debug(LOG_TAG, "ViewObserver: onActiveView")
        onActiveView()
    }

    /**
     * adError reads the state through this method, so an override changes how errors are routed.
     */
    open fun getState(): String {
        return state
    }

    init {
        // The default type is replaced only when the extras contain the key; API 33 and above use
        // the typed getParcelable, older versions the deprecated untyped one.
        if (extraParameters.containsKey(ACTIVE_VIEW_IMP_TYPE)) {
            activeViewImpressionType = Build.VERSION.SDK_INT.let {
                if (it >= Build.VERSION_CODES.TIRAMISU) {
                    extraParameters.getParcelable(ACTIVE_VIEW_IMP_TYPE, ActiveViewImpressionType::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    extraParameters.getParcelable<ActiveViewImpressionType>(ACTIVE_VIEW_IMP_TYPE)
                }
            }
        }
        // Bound to the main looper, so the timeout callback always runs on the main thread,
        // whatever thread schedules it.
        timeoutAction = HandlerScheduler(Handler(Looper.getMainLooper()))
        // A configured value below 1 becomes 5, for example 0 gives 5 and 3 stays 3; the result is
        // written into the caller's extras Bundle for subclasses to read.
        extraParameters.putInt(VAST_MAX_REDIRECT, if (ad.maxRedirect < 1) 5 else ad.maxRedirect)
    }

    /**
     * Each breadcrumb is keyed "adapter." plus the lowercased message, so "OCCURRED_BOUNCE"
     * becomes "adapter.occurred_bounce"; the error fields are added only when ex is non-null.
     */
    fun addBreadcrumb(breadcrumbMessage: String, ex: GfpError?) {
        val args = HashMap<String, Any?>().apply {
            put("adUnitId", adParam.adUnitId)
            put("adProviderName", ad.adProviderName)
            put("creativeType", ad.creativeType)
            put("renderType", ad.renderType)
            put("adapter", adapterName)
            ex?.let {
                put("errorCode", it.errorCode)
                put("errorSubCode", it.errorSubCode)
                put("errorMessage", it.errorMessage)
            }
        }
        InternalSdk.addBreadcrumb("adapter.${breadcrumbMessage.lowercase()}", args)
    }

    fun addBreadcrumb(breadcrumbMessage: String) {
        addBreadcrumb(breadcrumbMessage, null)
    }

    /**
     * Fires the bounce event when the view turns visible again after a click.
     *
     * @param old Old status data before validating.
     * @param new Current status data after validating.
     */
    fun onViewBounced(old: VisibilityEntry, new: VisibilityEntry) {
        // Fires only on a change from not visible to visible after a recorded click; a click at
        // 10,000 ms and a return at 13,500 ms report 3,500. The time is reset before reporting, so
        // only the first return after a click counts.
        val clickTime = clickTimeMillis.get()
        if (!old.isVisible() && new.isVisible() && clickTime != -1L) {
            clickTimeMillis.set(-1)
            fireBounceEvent(System.currentTimeMillis() - clickTime)
        }
    }

    /**
     * The debug line is logged even when inactive; the state log and report follow only while the
     * adapter is active, and the report carries a NATIVE creative type with all other fields null.
     */
    fun fireVImp1pxEvent() {
        Logger.debug(LOG_TAG, createEventLogMessage("fireVImp1pxEvent"))
        if (!isActive) {
            return
        }
        saveStateLog("OCCURRED_V_IMP_1PX")
        eventReporter.report(EventType.V_IMP_1PX, AdEventData(CreativeType.NATIVE, null, null, null, null, null, null, null, null).toQueries())
    }

    fun fireVImp100Event() {
        Logger.debug(LOG_TAG, createEventLogMessage("fireVImp100Event"))
        if (!isActive) {
            return
        }
        saveStateLog("OCCURRED_V_IMP_100")
        eventReporter.report(EventType.V_IMP_100, AdEventData(CreativeType.NATIVE, null, null, null, null, null, null, null, null).toQueries())
    }

    /**
     * Fires the VIMP_100P event and must be called when [100%, 1s] viewability is satisfied.
     */
    fun fireVImp100pEvent() {
        Logger.debug(LOG_TAG, createEventLogMessage("fireVImp100pEvent"))
        if (!isActive) {
            return
        }
        saveStateLog("OCCURRED_V_IMP_100P")
        eventReporter.report(EventType.V_IMP_100P, AdEventData(CreativeType.NATIVE, null, null, null, null, null, null, null, null).toQueries())
    }

    /**
     * Fires the BOUNCE event.
     */
    fun fireBounceEvent(time: Long) {
        // The bounce duration goes in the last AdEventData field, and no creative type is sent.
        Logger.debug(LOG_TAG, createEventLogMessage("fireBounceEvent: $time"))
        if (!isActive) {
            return
        }
        saveStateLog("OCCURRED_BOUNCE")
        eventReporter.report(EventType.BOUNCE, AdEventData(null, null, null, null, null, null, null, null, time).toQueries())
    }

    /**
     * This method is called when an ad is clicked.
     * Please invoke this when requested by the ad provider.
     */
    open fun adClicked() {
        // onViewBounced reads this timestamp, so an override that skips the super call disables
        // bounce reporting.
        clickTimeMillis.set(System.currentTimeMillis())
    }

    /**
     * This method is called when an ad source responds to the ad request as an error.
     * Deactivates the ad serving and interprets the error.
     */
    fun adError(ex: GfpError) {
        Logger.error(LOG_TAG, "adError: code[%d] subCode[%s] message[%s]", ex.errorCode, ex.errorSubCode, ex.errorMessage)
        // Cancelling the timeout first means a pending timeout cannot raise a second error after
        // this one.
        stopAllAction()
        // REQUESTED becomes a load error and LOADED or RENDERED a start error; DESTROYED, or any
        // other state string, logs the error but reports nothing.
        when (getState()) {
            "REQUESTED" -> {
                saveErrorStatusLog("OCCURRED_LOAD_ERROR", ex)
                adLoadError(ex)
            }
            "LOADED",
            "RENDERED" -> {
                saveErrorStatusLog("OCCURRED_START_ERROR", ex)
                adStartError(ex)
            }
            "DESTROYED" -> { }
        }
    }

    abstract fun adStartError(error: GfpError)

    abstract fun adLoadError(error: GfpError)

    open fun createEventLogMessage(msg: String): String {
        return "$adapterName(isActive=$isActive): $msg "
    }

    /**
     * This method is called when the ad exposure ends.
     */
    open fun destroy() {
        // Uses the non-request branch of saveMajorStateLog, so timestamps are cleared, the timeout
        // is cancelled and isActive turns false before the observer is released.
        saveMajorStateLog("DESTROYED")

        if (viewObserver != null) {
            stopViewObserver()
        }

        // Cleared only after the DESTROYED log, so the listener still receives that last status.
        adapterLogListener = null
    }

    abstract fun doRequestAd()

    /**
     * Because state starts as DESTROYED, the adapter stays inactive until internalRequestAd
     * records REQUESTED.
     */
    val isActive: Boolean
        get() = state != "DESTROYED"

    /**
     * LOADED cancels the timer, so this normally runs while state is REQUESTED and ends in
     * adLoadError with a TIMEOUT stat type.
     */
    fun handleLoadTimeout() {
        adError(
            GfpError(
                GfpErrorType.LOAD_NO_FILL_ERROR,
                "GFP_ADAPTER_LOAD_TIMEOUT", "$adapterName failed to respond in a timely manner.", EventTrackingStatType.TIMEOUT
            )
        )
    }

    /**
     * Returns load duration: a request at 1,000 ms loaded at 1,250 ms gives 250; it is 0 if either
     * timestamp is missing.
     */
    open fun getAckImpressionTimeMillis(): Long {
        loadedTimeMillis?.let { endTime ->
            return loadStartTimeMillis?.let { endTime - it } ?: 0
        }
        return 0
    }

    /**
     * The implementation class's simple name will be used as the name of this adapter.
     *
     * @return The name of this adapter.
     */
    val adapterName: String
        get() = javaClass.simpleName

    open val adProviderName: String
        get() = ad.adProviderName

    /**
     * Falls back to the SDK-wide click handler when the adapter has none set.
     */
    open fun getClickHandler(): ClickHandler {
        return clickHandler ?: InternalSdk.getSdkProperties().clickHandler
    }

    /**
     * Elapsed time since REQUESTED, or 0 when no request is recorded or the timestamps were
     * cleared.
     */
    open fun getLoadErrorTimeMillis(): Long {
        loadStartTimeMillis?.let {
            return System.currentTimeMillis().minus(it)
        }
        return 0
    }

    /**
     * Measured from the RENDERED time instead of the request time, and 0 before rendering.
     */
    open fun getStartErrorTimeMillis(): Long {
        renderedTimeMillis?.let {
            return System.currentTimeMillis().minus(it)
        }
        return 0
    }

    open fun getUserShowInterestListener(): UserShowInterestListener? {
        return null
    }

    open fun hasAdditionalImpressionEvents(): Boolean {
        return false
    }

    fun internalRequestAd() {
        // Recording REQUESTED first makes adError route any preRequestAd failure as a load error.
        saveMajorStateLog("REQUESTED")

        try {
            preRequestAd()
        } catch (ex: Exception) {
            adError(
                GfpError.create(
                    GfpErrorType.LOAD_PARAM_ERROR,
                    "GFP_RECEIVED_INVALID_PROPERTY",
                    ex.message
                )
            )
            // Returning here leaves no timer armed and skips doRequestAd.
            return
        }

        // A timeout of 0 or less means no load timer is scheduled.
        if (adInfo.timeoutMillis > 0) {
            timeoutAction.schedule(adInfo.timeoutMillis) {
                handleLoadTimeout()
            }
        }

        // Called last, so a subclass that reports LOADED synchronously still finds the timer armed
        // and cancels it.
        doRequestAd()
    }

    open fun onActiveView() {}

    open fun onAttached() {}

    open fun onImpress1px() {}

    fun pauseViewObserver() {
        // Deactivates the handle without releasing it, so a later startViewObserver reuses it;
        // stopViewObserver is what releases it.
        viewObserver?.let { (it as VisibilityHandle).setActive(false) }
    }

    @Throws(Exception::class)
    open fun preRequestAd() {
        // A null adInfo throws here, and internalRequestAd turns that exception into a
        // LOAD_PARAM_ERROR.
        adInfo = Preconditions.checkNotNull(ad.adInfo, "AdInfo is null.")
    }

    /**
     * Unlike saveMajorStateLog, error logs leave state and timestamps unchanged.
     */
    open fun saveErrorStatusLog(state: String, ex: GfpError) {
        val log = ErrorStatusLog(state, javaClass.simpleName, ex)
        stateLogList.add(log)
        addBreadcrumb(state, ex)
        adapterLogListener?.onAdapterLog(log)
    }

    open fun saveMajorStateLog(state: String) {
        // State is assigned before the timestamps and logs, so isActive and the breadcrumb already
        // reflect the new state.
        this.state = state

        val now = System.currentTimeMillis()
        when (state) {
            "REQUESTED"     -> loadStartTimeMillis = now
            "LOADED"        -> { loadedTimeMillis = now; timeoutAction.cancel() }
            "RENDERED"      -> renderedTimeMillis = now
            else            -> {
                loadStartTimeMillis = null
                loadedTimeMillis = null
                renderedTimeMillis = null
                timeoutAction.cancel()
            }
        }
        addBreadcrumb(state)

        val log = StatusLog(state, javaClass.simpleName)
        stateLogList.add(log)
        adapterLogListener?.onAdapterLog(log)
    }

    /**
     * Records a minor event without touching state, timestamps or the timeout.
     */
    open fun saveStateLog(state: String) {
        val log = StatusLog(state, javaClass.simpleName)
        stateLogList.add(log)
        addBreadcrumb(state)
        adapterLogListener?.onAdapterLog(log)
    }

    open fun setAdapterLogListener(adapterLogListener: AdapterLogListener) {
        this.adapterLogListener = adapterLogListener
    }

    /**
     * The first call builds and registers a handle; later calls reuse the existing one and only
     * retarget or restart it.
     */
    fun startViewObserver(view: View) {
        val currentObserver = viewObserver
        if (currentObserver == null) {
            val attachedContext = EventObserverContext({ old, new -> onViewAttached(old, new) }, 0)
            // Starting from INITIAL gives the first measured entry a baseline to compare against.
            attachedContext.lastEntry = VisibilityEntry.INITIAL
            val handle = VisibilityTracker.createHandle(VisibilityManager.TRACKER, view, attachedContext)
            VisibilityTracker.addObserverContext(
                handle,
                RatioObserverContext(1.0, SetUtils.setOf(0L)) { old, new -> onViewImpress1px(old, new) }
            )
            // Holds DEFAULT unless the init extras replaced it.
            val impressionType = activeViewImpressionType!!
            val ratio = impressionType.ratio
            val durationMillis = impressionType.durationMillis
            VisibilityTracker.addObserverContext(
                handle,
                RatioObserverContext(ratio, SetUtils.setOf(durationMillis)) { old, new -> onViewActive(old, new) }
            )
            viewObserver = handle
            if (hasAdditionalImpressionEvents()) {
                val additionalObserver = viewObserver
                val impressionCallback = object : VisibilityCallback {
                    override fun onFulfilled(old: VisibilityEntry, new: VisibilityEntry) { }

                    // 0 ms at full visibility fires VIMP_100, 1 s fires VIMP_100P.
                    override fun onFulfilled(triggeredTimes: Set<Long>) {
                        if (triggeredTimes.contains(0L)) {
                            fireVImp100Event()
                        }
                        if (triggeredTimes.contains(IMPRESSION_TIME_MILLIS)) {
                            fireVImp100pEvent()
                        }
                    }
                }
                // Added under the handle's lock with times 0 and 1000, matching the checks in the
                // callback above.
                val impressionContext = RatioObserverContext(1.0, setOf(0L, 1000L), impressionCallback)
                (additionalObserver as? VisibilityHandle)?.let {
                    synchronized(it.lock) {
                        it.observerContexts.add(impressionContext)
                    }
                }
            }
            // The listener is queried here but not attached to the observer.
            getUserShowInterestListener()
            // Added for every handle; onViewBounced itself filters for the invisible-to-visible
            // change after a click.
            val bounceContext = EventObserverContext({ old, new -> onViewBounced(old, new) }, 1)
            (viewObserver as? VisibilityHandle)?.let {
                synchronized(it.lock) {
                    it.observerContexts.add(bounceContext)
                }
            }
            // Observation starts only after every context is registered, so none misses the first
            // entry.
            viewObserver?.observe(activateObservingOnBackground)
        } else {
            // The background flag is refreshed on every call, even when the target view is
            // unchanged.
            val onBackground = activateObservingOnBackground
            val handle = currentObserver as VisibilityHandle
            handle.observeOnBackground = onBackground
            synchronized(handle.lock) {
                // A different target view drops the states kept for the previous one.
                if (handle.targetViewRef.get() != view) {
                    handle.targetViewRef = WeakReference(view)
                    handle.contextStates.clear()
                }
                handle.observe(onBackground)
            }
        }
    }

    /**
     * Stop this adapter's all actions.
     */
    open fun stopAllAction() {
        // The base version only cancels the load timeout.
        timeoutAction.cancel()
    }

    fun stopViewObserver() {
        viewObserver?.let {
            it.release()
            // Nulling the field makes the next startViewObserver build a new handle.
            viewObserver = null
        }
    }

    companion object {
        const val LOG_TAG = "GfpAdAdapter"

        /**
         * The additional impression callback compares triggered times against this value, which
         * equals the 1000 ms registered there.
         */
        const val IMPRESSION_TIME_MILLIS: Long = 1000
        const val VISIBILITY_RATIO = 0.5
        /**
         * Key read in init; the string is used exactly as spelled.
         */
        const val ACTIVE_VIEW_IMP_TYPE = "active_vew_impression_type"

        const val VIDEO_AUTO_PLAY_CONFIG = "video_auto_play_config"
        const val VIDEO_ADCHOICE = "video_adchoice"

        /**
         * Var the recording skip min time.
         */
        const val VIDEO_SKIP_MIN = "video_skip_min"

        /**
         * Var the recording skip after time.
         */
        const val VIDEO_SKIP_AFTER = "video_skip_after"

        /**
         * Var the flag of skippable when vast.
         */
        const val VAST_SKIPPABLE = "vast_skippable"

        /**
         * Var the max redirect count when vast.
         */
        const val VAST_MAX_REDIRECT = "vast_max_redirect"

        /**
         * Extras keys shared with adapters; only ACTIVE_VIEW_IMP_TYPE and VAST_MAX_REDIRECT are
         * read or written in this class.
         */
        const val ADCALL_RES_TIME = "adcall_response_time"

        const val GFP_NO = "gfp_no"
    }
}
