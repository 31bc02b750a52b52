/*
 * Turns ad lifecycle events into fire-and-forget HTTP GET pings. Each fire method converts its
 * queries to a map and passes it to reportEvent, which pings the matching GFP trackers with that
 * map and then the provider trackers without it. Every tracker goes through reportViaTracker,
 * which applies the one-time rule, marks it fired and sends its URL via reportViaUrl. That method
 * adds the postfix path and query values and enqueues the request with the SDK user agent.
 * TrackerResponseCallback logs each result and passes it to the optional listener.
 */
package com.naver.gfpsdk.internal

import androidx.annotation.Keep
import com.naver.gfpsdk.internal.network.HttpMethod
import com.naver.gfpsdk.internal.network.HttpRequestProperties
import com.naver.gfpsdk.internal.services.Caller
import com.naver.gfpsdk.internal.services.DefaultResponse
import com.naver.gfpsdk.internal.services.Response
import com.naver.gfpsdk.internal.services.adcall.AdEventType
import com.naver.gfpsdk.internal.services.getDefaultCaller
import com.naver.gfpsdk.internal.util.Validate
import app.network.UrlBuilder
import tracking.EventTrackerContainer

@Keep
class EventReporter constructor(
    private val gfpEventTrackerContainer: EventTrackerContainer,
    private val providerEventTrackerContainer: EventTrackerContainer,
    private val eventLogListener: EventLogListener?
) {

    fun fireAckImpEvent(queries: EventReporterQueries) {
        reportEvent(AdEventType.ACK_IMPRESSION, queries.toQueryMap())
    }

    fun fireAttachedEvent(queries: EventReporterQueries) {
        reportEvent(AdEventType.ATTACHED, queries.toQueryMap())
    }

    fun fireClickEvent(queries: EventReporterQueries) {
        reportEvent(AdEventType.CLICKED, queries.toQueryMap())
    }

    private fun reportEvent(adEventType: AdEventType, customQueryMap: Map<String, Any>?) {
        // Only GFP trackers get the caller's queries; provider tracker URLs are sent with no query
        // values added, since customQueryMap defaults to null.
        reportViaTrackers(getGfpEventTrackersByType(adEventType), customQueryMap)
        reportViaTrackers(getProviderEventTrackersByType(adEventType))
    }

    fun fireCompletedEvent(queries: EventReporterQueries) {
        reportEvent(AdEventType.COMPLETED, queries.toQueryMap())
    }

    fun fireLoadErrorEvent(queries: EventReporterQueries) {
        reportEvent(AdEventType.LOAD_ERROR, queries.toQueryMap())
    }

    fun fireMutedEvent(queries: EventReporterQueries) {
        reportEvent(AdEventType.MUTED, queries.toQueryMap())
    }

    fun fireRenderedImpressionEvent(queries: EventReporterQueries) {
        reportEvent(AdEventType.RENDERED_IMPRESSION, queries.toQueryMap())
    }

    fun fireStartErrorEvent(queries: EventReporterQueries) {
        reportEvent(AdEventType.START_ERROR, queries.toQueryMap())
    }

    fun fireViewableImpressionEvent(queries: EventReporterQueries) {
        reportEvent(AdEventType.VIEWABLE_IMPRESSION, queries.toQueryMap())
    }

    internal fun getGfpEventTrackersByType(type: AdEventType): List<EventTracker> {
        // A type with no registered trackers yields an empty list, so reportViaTrackers simply
        // does nothing for it.
        return (gfpEventTrackerContainer.get(type) ?: ArrayList()).toList()
    }

    internal fun getProviderEventTrackersByType(type: AdEventType): List<EventTracker> {
        return (providerEventTrackerContainer.get(type) ?: ArrayList()).toList()
    }

    @JvmOverloads
    fun reportViaTracker(trackerParam: EventTracker?, customQueryMap: Map<String, Any>? = null) {
        // A tracker is skipped only if it has already fired and is one-time; for example
        // fired=true, oneTime=false still fires, and any unfired tracker fires.
        trackerParam?.let { tracker ->
            tracker
                .takeIf { (tracker.fired && tracker.oneTime) == false }
                ?.also { uncheckedTracker ->
                    uncheckedTracker.fire()
                    // A revised URI, when set, replaces the tracker's own uri.
                    reportViaUrl(tracker.revisedUri ?: tracker.uri, tracker.postfixPath, customQueryMap)
                }
        }
    }

    @JvmOverloads
    fun reportViaTrackers(
        trackers: List<EventTracker>?,
        customQueryMap: Map<String, Any>? = null
    ) {
        // A null list sends nothing.
        trackers?.forEach { reportViaTracker(it, customQueryMap) }
    }

    @JvmOverloads
    fun reportViaUrl(
        uri: String,
        postfixPath: String? = "",
        customQueryMap: Map<String, Any>? = null
    ) {
        // A blank uri sends nothing and only logs a warning in the fallback branch below.
        uri
            .takeIf { it.isBlank().not() }
            ?.also { uri ->
                val uriBuilder = UrlBuilder.UrlParser.parse(uri)
                // A null or blank postfix adds no path segment; otherwise it is appended to the
                // parsed URL's path.
                postfixPath
                    ?.takeIf { it.isBlank().not() }
                    ?.also { uriBuilder.addPathSegments(it) }

                if (!customQueryMap.isNullOrEmpty()) {
                    uriBuilder.queryParamNames?.apply {
                        customQueryMap.forEach { customKey ->
                            uriBuilder.addQueryParameter(customKey.value, customKey.key)
                        }
                    }
                }

                // The request is only enqueued here and runs asynchronously, so its outcome
                // arrives later in TrackerResponseCallback.
                HttpRequestProperties.Builder()
                    .uri(Validate.checkNotNull(uriBuilder.toUri()))
                    .method(HttpMethod.GET)
                    .headers("User-Agent" to InternalGfpSdk.userProperties.userAgent)
                    .build()
                    .getDefaultCaller()
                    .enqueue(TrackerResponseCallback())
            }
            ?: also {
                GfpLogger.w(LOG_TAG, "Uri is blank.")
            }
    }

    inner class TrackerResponseCallback : Caller.Callback<DefaultResponse> {
        override fun onFailure(caller: Caller<DefaultResponse>, exception: Exception) {
            // The URI is read back from the caller's request for logging and may be null.
            val uri = caller.rawRequest.result?.properties?.uri
                .also { GfpLogger.w(LOG_TAG, "Failure, Uri=$it, errorMessage=${exception.message}") }

            // The listener is told of the result only when one was given to the constructor.
            eventLogListener?.let { listener ->
                val url = uri?.toString()
                val errorMessage = exception.message
                (listener as EventLogHandler.ReporterListener).callback?.onFailure(url, errorMessage)
            }
        }

        override fun onResponse(caller: Caller<DefaultResponse>, response: Response<DefaultResponse>) {
            val uri = caller.rawRequest.result?.properties?.uri
                .also { GfpLogger.v(LOG_TAG, "Success, Uri=$it") }

            eventLogListener?.let { listener ->
                val url = uri?.toString()
                (listener as EventLogHandler.ReporterListener).callback?.onSuccess(url)
            }
        }
    }

    /**
     * Marker type with no members.
     */
    interface EventLogListener

    companion object {
        private const val LOG_TAG = "EventReporter"
    }
}
