/*
 * Wraps one Open Measurement ad session around a single ad view and turns this SDK's ad lifecycle
 * into OM events. The companion factories build a session context and configuration for a native
 * display, native video or HTML WebView ad, and return null when building throws
 * IllegalArgumentException. Callers create a tracker, call startTracking, then send load,
 * impression and, for video, videoPrepared before any videoEvent. The started and videoPrepared
 * flags make calls made out of that order return early. finishTracking closes the session and
 * removes it from the shared AdSessionRegistry; when it was the last active session, it also stops
 * the shared handlers, app-state observation and volume observer.
 */
package com.naver.gfpsdk.internal.omid

import activation.OmidActivation
import adsession.AdEvents
import adsession.AdSession
import adsession.AdSessionConfiguration
import adsession.AdSessionContext
import adsession.AdSessionImpl
import adsession.VerificationScriptResource
import android.os.Handler
import android.view.View
import android.webkit.WebView
import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import androidx.preference.q_2
import app.util.CommonUtils
import checks.Assertions
import com.iab.omid.library.navercorp.adsession.AdSessionContextType
import com.iab.omid.library.navercorp.adsession.CreativeType
import com.iab.omid.library.navercorp.adsession.ImpressionType
import com.iab.omid.library.navercorp.adsession.Owner
import com.iab.omid.library.navercorp.adsession.media.InteractionType
import com.iab.omid.library.navercorp.adsession.media.PlayerState
import com.iab.omid.library.navercorp.adsession.media.Position
import com.iab.omid.library.navercorp.publisher.AdSessionStatePublisher
import com.naver.gfpsdk.internal.GfpLogger
import handlers.ClearTask
import handlers.OmidHandlerHolder
import json.OmidJsonUtils
import media.MediaEvents
import state.AdSessionRegistry
import state.OmidAppState
import state.OmidDeviceState
import vast.VastProperties
import weakreference.AdViewReference
import java.util.Collections
import org.json.JSONException
import org.json.JSONObject

/**
 * Built only through the companion factories. The constructor throws IllegalStateException from
 * check() when the OM SDK is not activated, and the factories do not catch that.
 */
@Keep
class OmidVisibilityTracker private constructor(
    config: AdSessionConfiguration,
    context: AdSessionContext,
    view: View
) {
    /**
     * Null after finishTracking, and every method guards it with a safe call, so a finished
     * tracker cannot be restarted.
     */
    @VisibleForTesting
    internal var adSession: AdSession? = null

    /**
     * Set in init; impression and load publish through it, and they do nothing once finishTracking
     * clears it.
     */
    @VisibleForTesting
    internal var adEvents: AdEvents? = null

    /**
     * Set only by initMediaEvents, which only getNativeVideoTracker calls, so it is non-null only
     * for video trackers. load and videoEvent branch on it.
     */
    @VisibleForTesting
    internal var mediaEvents: MediaEvents? = null

    /**
     * True only between startTracking and finishTracking; impression, videoEvent and videoPrepared
     * return early while it is false.
     */
    @VisibleForTesting
    internal var started: Boolean = false

    /**
     * Blocks a second impression within one start/finish cycle; finishTracking resets it.
     */
    @VisibleForTesting
    internal var impressionOccurred: Boolean = false

    /**
     * Set by videoPrepared; videoEvent logs an error and returns while it is false.
     */
    @VisibleForTesting
    internal var videoPrepared: Boolean = false

    init {
        check(OmidActivation.instance.activated) { "Method called before OM SDK activation" }

        Assertions.checkNotNull(config, "AdSessionConfiguration is null")
        Assertions.checkNotNull(context, "AdSessionContext is null")

        val session = AdSessionImpl(config, context)
        adSession = session

        // Refuses a second AdEvents for the same session, throwing IllegalStateException; the slot
        // it checks is filled three lines below.
        check(session.publisher.b == null) { "AdEvents already exists for AdSession" }
        Assertions.checkNotFinished(session)
        val events = AdEvents(session)
        session.publisher.b = events
        adEvents = events

        // Registers the ad view, detaching it from any other session that tracked it
        (adSession as AdSessionImpl?)?.let { impl ->
            if (!impl.finished) {
                Assertions.checkNotNull(view, "AdView is null")
                // Compared by identity, so registering the view the session already holds skips
                // the re-registration and the detaching loop.
                if (impl.adView.get() !== view) {
                    impl.adView = AdViewReference(view)
                    impl.publisher.i()
                    val sessions = Collections.unmodifiableCollection(AdSessionRegistry.instance.sessions)
                    if (sessions != null && !sessions.isEmpty()) {
                        for (other in sessions) {
                            // Identity comparison again: another session holding a different View
                            // object is left alone, even if that View is equal().
                            if (other !== impl && other.adView.get() === view) {
                                other.adView.clear()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Publishes the impression at most once per start/finish cycle. The duplicate check comes
     * before the started check, and finishTracking resets both flags, so a new cycle could report
     * again. If the session is not running yet, it is started here. publishImpressionEvent is sent
     * only when the session is started and not finished, but impressionOccurred is set in either
     * case, so a later call counts as a duplicate.
     */
    fun impression() {
        if (this.impressionOccurred) {
            GfpLogger.e(TAG, "[OMID] Duplication Impression")
            return
        }

        if (!this.started) {
            GfpLogger.e(TAG, "[OMID] Not Started, But Impression Occurred")
            return
        }

        adEvents?.let { events ->
            Assertions.checkNotFinished(events.session)
            Assertions.checkEventsOwner(events.session)
            val session = events.session
            if (!(session.started && !session.finished)) {
                try {
                    session.start()
                } catch (e: Exception) {
                    // A session that fails to start simply publishes no impression
                }
            }
            val current = events.session
            if (current.started && !current.finished) {
                // The session keeps its own impressionSent flag, separate from impressionOccurred;
                // this check throws IllegalStateException when that flag is already set.
                check(!current.impressionSent) { "Impression event can only be sent once" }
                CommonUtils.callJsMethod(current.publisher.h(), "publishImpressionEvent")
                current.impressionSent = true
            }
        }
        impressionOccurred = true

        GfpLogger.d(TAG, "[OMID] Impression - id: ${(adSession as AdSessionImpl?)?.sessionId}")
    }

    //
    // Ad Events
    //

    fun load() {
        // Sends the OM loaded event once per session; a second call throws IllegalStateException
        // from the loadedSent check. Video trackers, where mediaEvents is set, attach properties
        // skippable=false, autoPlay=true and position STANDALONE. Display trackers send the event
        // with no properties. Unlike impression, this does not look at the started flag.
        if (mediaEvents != null) {
            val position = Position.STANDALONE
            Assertions.checkNotNull(position, "Position is null")
            VastProperties(position)
            adEvents?.let { events ->
                Assertions.checkStarted(events.session)
                Assertions.checkEventsOwner(events.session)
                val session = events.session
                val properties = JSONObject()
                // The keys and values are fixed. A JSONException is only logged, and the event is
                // still sent with whatever properties were put before it.
                try {
                    properties.put("skippable", false)
                    properties.put("autoPlay", true)
                    properties.put("position", position)
                } catch (e: JSONException) {
                    q_2.h("VastProperties: JSON error", e)
                }
                check(!session.loadedSent) { "Loaded event can only be sent once" }
                CommonUtils.callJsMethod(session.publisher.h(), "publishLoadedEvent", properties)
                session.loadedSent = true
            }
        } else {
            adEvents?.let { events ->
                Assertions.checkStarted(events.session)
                Assertions.checkEventsOwner(events.session)
                val session = events.session
                check(!session.loadedSent) { "Loaded event can only be sent once" }
                CommonUtils.callJsMethod(session.publisher.h(), "publishLoadedEvent")
                session.loadedSent = true
            }
        }

        GfpLogger.d(TAG, "[OMID] Load - id: ${(adSession as AdSessionImpl?)?.sessionId}")
    }

    //
    // Media Events
    //

    internal fun initMediaEvents() {
        // Must run before the session starts. It throws IllegalStateException if the session has
        // already started, if media events are not natively owned, or if MediaEvents already
        // exist. getNativeVideoTracker passes Owner.NATIVE for both owners, so the owner check
        // passes there. The display factories pass Owner.NONE, so the owner check would throw for
        // them.
        val session = adSession as AdSessionImpl?
        Assertions.checkNotNull(session, "AdSession is null")
        val configuration = session!!.configuration
        check(Owner.NATIVE == configuration.mediaEventsOwner) { "Cannot create MediaEvents for JavaScript AdSession" }
        check(!session.started) { "AdSession is started" }
        Assertions.checkNotFinished(session)
        val publisher: AdSessionStatePublisher = session.publisher
        check(publisher.c == null) { "MediaEvents already exists for AdSession" }
        val events = MediaEvents(session)
        publisher.c = events
        mediaEvents = events
    }

    /**
     * Starts the OM session and opens the cycle that impression, videoPrepared and videoEvent
     * require. After finishTracking, adSession is null, so this does nothing and started stays
     * false.
     */
    fun startTracking() {
        adSession?.let {
            it.start()
            started = true

            GfpLogger.d(TAG, "[OMID] Start to track - id: ${(adSession as AdSessionImpl?)?.sessionId}")
        }
    }

    /**
     * Ends the session and resets the tracker. The session teardown runs only if startTracking
     * ran. The fields below are cleared either way, so every later call returns early or does
     * nothing.
     */
    fun finishTracking() {
        if (started) {
            (adSession as AdSessionImpl?)?.let { session ->
                if (!session.finished) {
                    session.adView.clear()
                    if (!session.finished) {
                        session.trackedViews.clear()
                    }
                    session.finished = true
                    // Sent while the publisher is still attached; the publisher reference is
                    // nulled at the end of this block.
                    CommonUtils.callJsMethod(session.publisher.h(), "finishSession")

                    val registry = AdSessionRegistry.instance
                    // The count is read before removal. For example, with one active session the
                    // size goes from 1 to 0 and the shared teardown runs. If the count was already
                    // 0, nothing is torn down.
                    val hadActiveSessions = registry.activeSessions.size > 0
                    registry.sessions.remove(session)
                    registry.activeSessions.remove(session)
                    // The last active session stops the shared tracking machinery
                    if (hadActiveSessions && registry.activeSessions.size <= 0) {
                        val deviceState = OmidDeviceState.getInstance()
                        val holder = OmidHandlerHolder.instance
                        val backgroundHandler: Handler? = OmidHandlerHolder.backgroundHandler
                        if (backgroundHandler != null) {
                            // Stops the periodic tick and drops the handler reference.
                            backgroundHandler.removeCallbacks(OmidHandlerHolder.tickRunnable)
                            OmidHandlerHolder.backgroundHandler = null
                        }
                        holder.callbacks.clear()
                        OmidHandlerHolder.mainHandler.post(ClearTask(holder))
                        val appState = OmidAppState.instance
                        // Turns off app-state observation and drops its listener, so foreground
                        // state is no longer tracked once no session is active.
                        appState.observing = false
                        appState.foreground = false
                        appState.listener = null
                        val volumeObserver = deviceState.volumeObserver
                        // Stops receiving device volume changes through the content resolver.
                        volumeObserver.context.contentResolver.unregisterContentObserver(volumeObserver)
                    }
                    session.publisher.f()
                    session.publisher = null
                }
            }
        }

        // Reset unconditionally, even when started was false.
        adSession = null
        adEvents = null
        started = false
        impressionOccurred = false
        videoPrepared = false

        GfpLogger.d(TAG, "[OMID] Finish tracking")
    }

    /**
     * Maps this SDK's video event types to OM media events. It requires started and videoPrepared.
     * IMPRESSION is routed to impression() and so is also subject to that method's own checks. For
     * display trackers mediaEvents is null, so every media case does nothing. Types without a
     * branch only log a warning.
     */
    fun videoEvent(eventType: OmidVideoEventType) {
        if (!this.started) {
            return
        }

        if (!this.videoPrepared) {
            GfpLogger.e(
                TAG,
                "[OMID] Video session is not prepared id: ${(adSession as AdSessionImpl?)?.sessionId}"
            )
            return
        }

        GfpLogger.d(
            TAG,
            "[OMID] Video Event - type: ${eventType.name} | id: ${(adSession as AdSessionImpl?)?.sessionId}"
        )

        when (eventType) {
            OmidVideoEventType.VD_PAUSE -> {
                mediaEvents?.let { events ->
                    Assertions.checkStarted(events.session)
                    events.session.publisher.d("pause")
                }
            }

            OmidVideoEventType.VD_RESUME -> {
                mediaEvents?.let { events ->
                    Assertions.checkStarted(events.session)
                    events.session.publisher.d("resume")
                }
            }

            OmidVideoEventType.IMPRESSION -> this.impression()

            // Both skip and error are reported to OM as skipped.
            OmidVideoEventType.VD_SKIP, OmidVideoEventType.ERROR -> mediaEvents?.let { events ->
                Assertions.checkStarted(events.session)
                events.session.publisher.d("skipped")
            }

            // Only CLICK is reported as a user interaction; its payload is an object whose
            // interactionType is CLICK.
            OmidVideoEventType.CLICK -> mediaEvents?.let { events ->
                val interactionType = InteractionType.CLICK
                Assertions.checkNotNull(interactionType, "InteractionType is null")
                Assertions.checkStarted(events.session)
                val data = JSONObject()
                OmidJsonUtils.put(data, "interactionType", interactionType)
                CommonUtils.callJsMethod(events.session.publisher.h(), "publishMediaEvent", "adUserInteraction", data)
            }
            OmidVideoEventType.VD_BUFFER_START -> mediaEvents?.let { events ->
                Assertions.checkStarted(events.session)
                events.session.publisher.d("bufferStart")
            }
            OmidVideoEventType.VD_BUFFER_END -> mediaEvents?.let { events ->
                Assertions.checkStarted(events.session)
                events.session.publisher.d("bufferFinish")
            }
            OmidVideoEventType.VD_1Q -> mediaEvents?.let { events ->
                Assertions.checkStarted(events.session)
                events.session.publisher.d("firstQuartile")
            }
            OmidVideoEventType.VD_MID -> mediaEvents?.let { events ->
                Assertions.checkStarted(events.session)
                events.session.publisher.d("midpoint")
            }
            OmidVideoEventType.VD_3Q -> mediaEvents?.let { events ->
                Assertions.checkStarted(events.session)
                events.session.publisher.d("thirdQuartile")
            }
            OmidVideoEventType.VD_COMPLETE -> mediaEvents?.let { events ->
                Assertions.checkStarted(events.session)
                events.session.publisher.d("complete")
            }

            // Player state changes go through MediaEvents itself rather than through the publisher
            // directly.
            OmidVideoEventType.VD_FULLSCREEN -> mediaEvents?.playerStateChange(PlayerState.FULLSCREEN)
            OmidVideoEventType.VD_NORMAL -> mediaEvents?.playerStateChange(PlayerState.NORMAL)

            // The player volume is always reported as 1.0, alongside the current device volume
            // from OmidDeviceState.
            OmidVideoEventType.VD_VOLUME_CHANGE -> mediaEvents?.let { events ->
                Assertions.checkStarted(events.session)
                val data = JSONObject()
                OmidJsonUtils.put(data, "mediaPlayerVolume", 1.0f)
                OmidJsonUtils.put(data, "deviceVolume", OmidDeviceState.getInstance().volume)
                CommonUtils.callJsMethod(events.session.publisher.h(), "publishMediaEvent", "volumeChange", data)
            }

            else -> GfpLogger.w(TAG, "Empty VideoEvent - ${eventType.name}")
        }
    }

    /**
     * Marks the video as prepared and publishes the OM start event with the duration and volumes.
     * Call it after startTracking and before any videoEvent. The duration must be positive: for
     * example, 15.0f is sent as duration 15.0, while 0.0f throws IllegalArgumentException, which
     * is not caught here.
     */
    fun videoPrepared(videoDuration: Float) {
        if (!this.started) {
            return
        }

        this.videoPrepared = true

        mediaEvents?.let { events ->
            if (videoDuration <= 0.0f) {
                throw IllegalArgumentException("Invalid Media duration")
            }
            Assertions.checkStarted(events.session)
            val data = JSONObject()
            OmidJsonUtils.put(data, "duration", videoDuration)
            OmidJsonUtils.put(data, "mediaPlayerVolume", 1.0f)
            OmidJsonUtils.put(data, "deviceVolume", OmidDeviceState.getInstance().volume)
            CommonUtils.callJsMethod(events.session.publisher.h(), "publishMediaEvent", "start", data)
        }
    }

    companion object {
        private const val EMPTY_STR = ""
        private const val TAG = "OmidVisibilityTracker"

        /**
         * Builds a native display session: verification scripts come from omidVendors, the OM
         * JavaScript and partner come from OmidManager, the impression is natively owned and there
         * are no media events. Returns null only when an IllegalArgumentException is thrown while
         * building; other exceptions reach the caller.
         */
        @JvmStatic
        fun getNativeDisplayTracker(
            adView: View,
            omidVendors: Set<OmidVendor>
        ): OmidVisibilityTracker? =
            try {
                val omidManager = OmidManager

                AdSessionContext.create(
                    omidManager.getPartner(),
                    omidManager.omidJavaScriptString,
                    getVerificationResources(omidVendors)
                ).let { context ->
                    AdSessionConfiguration.create(
                        CreativeType.NATIVE_DISPLAY,
                        ImpressionType.VIEWABLE,
                        Owner.NATIVE,
                        Owner.NONE
                    ).let { config ->
                        GfpLogger.d(OmidVisibilityTracker::class.java.simpleName, "[OMID] createNativeDisplayTracker")
                        OmidVisibilityTracker(config, context, adView)
                    }
                }
            } catch (e: IllegalArgumentException) {
                GfpLogger.e(OmidVisibilityTracker::class.java.simpleName, "[OMID] Fail to create NativeDisplayTracker - ${e.message}")
                null
            }

        /**
         * Same as the display factory, but with a VIDEO creative and native media ownership.
         * initMediaEvents runs before the tracker is returned, while the session is still
         * unstarted, as that method requires.
         */
        @JvmStatic
        fun getNativeVideoTracker(
            videoView: View,
            omidVendors: Set<OmidVendor>
        ): OmidVisibilityTracker? =
            try {
                val omidManager = OmidManager

                AdSessionContext.create(
                    omidManager.getPartner(),
                    omidManager.omidJavaScriptString,
                    getVerificationResources(omidVendors)
                ).let { context ->
                    AdSessionConfiguration.create(
                        CreativeType.VIDEO,
                        ImpressionType.VIEWABLE,
                        Owner.NATIVE,
                        Owner.NATIVE
                    ).let { config ->
                        OmidVisibilityTracker(config, context, videoView)
                            .apply { initMediaEvents() }
                            .also { GfpLogger.d(OmidVisibilityTracker::class.java.simpleName, "[OMID] createNativeVideoTracker") }
                    }
                }
            } catch (e: IllegalArgumentException) {
                GfpLogger.e(OmidVisibilityTracker::class.java.simpleName, "[OMID] Fail to create NativeVideoTracker - ${e.message}")
                null
            }

        /**
         * WebView로 HTML AdSession을 생성한다.
         *
         * @param webView 웹 뷰. 유효성 검증을 통과하지 못할 경우 null을 리턴한다.
         * @return ADSession이 생성된 OmidVisibilityTracker / null
         */
        @JvmStatic
        fun getHtmlDisplayTracker(webView: WebView): OmidVisibilityTracker? =
            try {
                // Unlike the native factories, the context is built directly on the WebView, with
                // null for the JavaScript and verification arguments and the HTML context type.
                val omidManager = OmidManager
                val partner = omidManager.getPartner()

                Assertions.checkNotNull(partner, "Partner is null")
                Assertions.checkNotNull(webView, "WebView is null")

                AdSessionContext(
                    partner,
                    webView,
                    null,
                    null,
                    AdSessionContextType.HTML
                ).let { context ->
                    AdSessionConfiguration.create(
                        CreativeType.HTML_DISPLAY,
                        ImpressionType.VIEWABLE,
                        Owner.NATIVE,
                        Owner.NONE
                    ).let { config ->
                        GfpLogger.d(OmidVisibilityTracker::class.java.simpleName, "[OMID] getHtmlDisplayTracker")
                        OmidVisibilityTracker(config, context, webView)
                    }
                }
            } catch (e: IllegalArgumentException) {
                GfpLogger.e(OmidVisibilityTracker::class.java.simpleName, "[OMID] Fail to create HtmlDisplayTracker - ${e.message}")
                null
            }

        /**
         * Converts each vendor into a VerificationScriptResource. A vendor whose conversion throws
         * is skipped, and the exception is only logged. An empty vendorKey or empty
         * verificationParameters gives a URL-only resource; otherwise key, URL and parameters are
         * all passed. For example, one vendor with an empty key and URL A, and another with key k,
         * URL B and parameters p, give [Resource(null, A, null), Resource(k, B, p)]. An empty set
         * gives an empty list.
         */
        private fun getVerificationResources(omidVendors: Set<OmidVendor>): ArrayList<VerificationScriptResource> {
            val resources = arrayListOf<VerificationScriptResource>()

            omidVendors.forEach {
                // Reset for each vendor, so a failed conversion adds nothing instead of repeating
                // the previous vendor's resource.
                var resource: VerificationScriptResource? = null
                try {
                    it.vendorKey.let { vendorKey ->
                        if (vendorKey.isEmpty() || it.verificationParameters.isEmpty()) {
                            it.javaScriptResourceUrl.let { javaScriptResourceURL ->
                                Assertions.checkNotNull(javaScriptResourceURL, "ResourceURL is null")
                                resource = VerificationScriptResource(null, javaScriptResourceURL, null)
                            }
                        } else {
                            val key = it.vendorKey
                            it.javaScriptResourceUrl.let { javaScriptResourceURL ->
                                val verificationParameters = it.verificationParameters
                                Assertions.checkNotNullOrEmpty(key, "VendorKey is null or empty")
                                Assertions.checkNotNull(javaScriptResourceURL, "ResourceURL is null")
                                Assertions.checkNotNullOrEmpty(verificationParameters, "VerificationParameters is null or empty")
                                resource = VerificationScriptResource(
                                    key,
                                    javaScriptResourceURL,
                                    verificationParameters
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    GfpLogger.e(OmidVisibilityTracker::class.java.simpleName, e.message)
                }

                // Only vendors that were converted without an exception reach the list, in the
                // set's iteration order.
                resource?.let { verificationResource -> resources.add(verificationResource) }
            }

            return resources
        }
    }
}
