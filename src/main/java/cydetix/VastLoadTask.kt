/*
 * Loads a VAST ad response in the background and turns it into a VastResult for a callback.
 * runInBackground takes inline XML or fetches it over HTTP, hands the text to Parser.parseXml, and
 * passes the parsed document to VastResolver.resolveAds. The resolver follows Wrapper ads by
 * fetching and resolving each referenced document one level deeper until it reaches an InLine ad.
 * Each failure on that path reports the matching error trackers and is then thrown as a
 * VastLoadException. onResult and onError update a counter held by the callback, which completes
 * after the last pending result arrives or fails on the first error.
 */
package cydetix

import android.net.Uri
import app.network.HttpExecutor
import app.network.HttpResponse
import com.naver.gfpsdk.internal.EventReporter
import com.naver.gfpsdk.internal.EventTracker
import com.naver.gfpsdk.internal.GfpLogger
import com.naver.gfpsdk.internal.WorkQueue
import com.naver.gfpsdk.internal.network.HttpRequest
import com.naver.gfpsdk.internal.network.HttpRequestProperties
import com.naver.gfpsdk.provider.NativeAssetLoader
import com.naver.gfpsdk.video.internal.vast.VastCompanionResult
import com.naver.gfpsdk.video.internal.vast.VastErrorCode
import com.naver.gfpsdk.video.internal.vast.VastLoadException
import com.naver.gfpsdk.video.internal.vast.VastMacro
import com.naver.gfpsdk.video.internal.vast.VastRequest
import com.naver.gfpsdk.video.internal.vast.VastResult
import com.naver.gfpsdk.video.internal.vast.VastTrackingUtils
import com.naver.gfpsdk.video.internal.vast.model.Ad
import com.naver.gfpsdk.video.internal.vast.model.Vast
import com.naver.gfpsdk.video.internal.vast.model.VastUrlEvent
import org.xmlpull.v1.XmlPullParserFactory

/**
 * The callback may be null, in which case both results and errors are dropped; request supplies
 * the source, the redirect limit and the result tag.
 */
internal class VastLoadTask(
    workQueue: WorkQueue,
    private val request: VastRequest,
    private val eventReporter: EventReporter,
    private val callback: VastCallback?
) : WorkQueue.QueuedTask(workQueue, request) {

    object Parser {
        /**
         * Every exception from reading or parsing, including those raised inside Vast.PARSER,
         * becomes a VastLoadException with XML_PARSING_ERROR, so callers see one exception type
         * for bad XML.
         */
        @Throws(VastLoadException::class)
        fun parseXml(xmlBody: String): Vast {
            return try {
                xmlBody.byteInputStream().use {
                    val parser = XmlPullParserFactory.newInstance().newPullParser()
                    // With namespace processing off, prefixed tag names reach Vast.PARSER as
                    // written instead of being split into namespace and local name.
                    parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false)
                    // A null encoding lets the parser work out the encoding from the stream
                    // itself.
                    parser.setInput(it, null)
                    // Moves to the root start tag before Vast.PARSER begins; if text other than
                    // whitespace comes first, nextTag throws and the catch below turns it into
                    // XML_PARSING_ERROR.
                    parser.nextTag()
                    Vast.PARSER.createFromXmlPullParser(parser)
                }
            } catch (exception: Exception) {
                throw VastLoadException(VastErrorCode.XML_PARSING_ERROR, exception)
            }
        }
    }

    /**
     * One resolver serves a whole redirect chain, because resolveAds calls itself on the same
     * instance and so shares its macro map.
     */
    class VastResolver(val request: VastRequest, val eventReporter: EventReporter) {
        private val eventMap = VastMacro.createMacroMap()

        /**
         * Resolves the ads of a parsed VAST document, following wrappers recursively.
         *
         * @param document A parsed VAST document.
         * @param depth The current depth of the wrapper element.
         * @param isParsed Whether additional wrappers may be followed.
         * @return VastResult.Builder
         */
        @Throws(VastLoadException::class)
        fun resolveAds(document: Vast, depth: Int, isParsed: Boolean): VastResult.Builder {
            // Ads are tried in ascending sequence order. Each ad with an InLine or a Wrapper
            // either returns or throws, so only the first such ad is ever used, and ads with
            // neither are skipped. Example: with sequences 2 and 1 where ad 1 has only a wrapper,
            // ad 2 is never examined.
            val errors = EventTracker.createNonProgressTrackers(VastUrlEvent.ERROR, document.errors)
            // Abort if no ad yields an InLine or Wrapper result.
            document.ads.takeIf { it.isNotEmpty() }?.sortedWith(SequenceComparator)?.forEach { ad ->

                // InLine
                ad.inLine?.let {
                    // If building the result throws, resolution aborts with INTERNAL_ERROR instead
                    // of trying the next ad, because createError always throws.
                    try {
                        // Return InLine value
                        return VastResult.Builder(request, it)
                    } catch (exception: Exception) {
                        val message = exception.message ?: "Unsupported vast format."
                        createError(errors, VastErrorCode.INTERNAL_ERROR, message)
                    }
                }

                // A fresh list is built for each ad, so a wrapper failure reports only that
                // wrapper's error trackers and not the document's.
                val wrapperErrors: ArrayList<EventTracker> = ArrayList()
                ad.wrapper?.let { wrapper ->

                    // Collect the wrapper's error trackers.
                    if (wrapper.errors.isNotEmpty()) {
                        wrapperErrors.addAll(EventTracker.createNonProgressTrackers(
                            VastUrlEvent.ERROR, wrapper.errors))
                    }

                    // If the amount of <Wrapper> elements exceeds the defined limits abort.
                    if (depth >= request.maxRedirect) {
                        // Example with maxRedirect 3: the top-level wrapper at depth 0 leads to
                        // depth 1, then 2, then 3. A wrapper found at depth 3 aborts here, so at
                        // most three wrapper documents are fetched. With maxRedirect 0, any
                        // wrapper aborts.
                        createError(wrapperErrors, VastErrorCode.VAST_TOO_MANY_REDIRECTS, "Wrapper too many redirect.")
                    }

                    // Abort if additional wrappers must not be followed.
                    if (!isParsed) {
                        // isParsed is the parent wrapper's followAdditionalWrappers; the top-level
                        // call passes true.
                        createError(wrapperErrors, VastErrorCode.VAST_EMPTY_RESPONSE,
                            "FollowAdditionalWrappers is false. any wrappers received is ignored.")
                    }

                    if (wrapper.vastAdTagUri.isNullOrBlank()) {
                        // Abort if wrapper tag does not have VAST Response URL.
                        createError(wrapperErrors, VastErrorCode.GENERAL_WRAPPER_ERROR, "VastAdTagUri is missing.")
                    }

                    try {
                        // The redirected document is fetched, parsed and resolved one level
                        // deeper. The wrapper's own followAdditionalWrappers decides whether that
                        // document may contain further wrappers.
                        Uri.parse(wrapper.vastAdTagUri).let { wrapperUri ->

                            // Load the VAST document.
                            Parser.parseXml(
                                HttpResponse.bodyString(
                                    HttpExecutor.execute(
                                        HttpRequest(HttpRequestProperties.Builder().uri(wrapperUri).build())
                                    )
                                )
                            ).let {

                                // Resolve the loaded VAST document.
                                val resourceResultBuilder = resolveAds(it, depth + 1, wrapper.followAdditionalWrappers)
                                // Wrappers are added on the way back out of the recursion, so in a
                                // chain the innermost wrapper is added first and the top-level one
                                // last.
                                resourceResultBuilder.addWrapper(wrapper)
                                return  resourceResultBuilder
                            }
                        }
                    } catch (throwable: Throwable) {
                        // Failures from the nested parse or resolve keep their code and message,
                        // so a too-many-redirects failure two levels down surfaces with that code.
                        // Other throwables, such as a failed fetch, become GENERAL_WRAPPER_ERROR.
                        // Each enclosing level reports its own wrapper's trackers as the exception
                        // passes through.
                        val errorCode =
                            if (throwable is VastLoadException) throwable.errorCode else VastErrorCode.GENERAL_WRAPPER_ERROR
                        val message =
                            if (throwable is VastLoadException) throwable.message else "Failed to follow Vast Redirect. [${throwable.message}]"
                        createError(wrapperErrors, errorCode, message)
                    }
                }
            }
            // Abort if document indicates an empty response.
            createError(errors, VastErrorCode.VAST_EMPTY_RESPONSE, "No valid ad elements.")
        }

        /**
         * Fills the error macros of the given trackers from the exception, reports them, then
         * throws. Because it returns Nothing, resolveAds can end with this call.
         */
        fun createError(eventTrackers: ArrayList<EventTracker>, errorCode: VastErrorCode, message: String?): Nothing {
            VastLoadException(errorCode, message).let {
                VastTrackingUtils.fillErrorMacros(eventTrackers, eventMap, null, null, it)
                eventReporter.reportViaTrackers(eventTrackers)
                throw it
            }
        }

        /**
         * Ads with equal sequence keep their document order, since sortedWith is stable.
         */
        private object SequenceComparator : Comparator<Ad> {
            override fun compare(lhs: Ad, rhs: Ad) =
                lhs.sequence.compareTo(rhs.sequence)
        }
    }

    /**
     * An XML source is parsed directly, while a URI source is fetched first. Resolution starts at
     * depth 0 with wrappers allowed, and any exception propagates out of this method.
     */
    override fun runInBackground(): Any? =
        when (val source = request.source) {
            is VastRequest.Source.XmlSource -> source.adm
            is VastRequest.Source.UriSource -> HttpResponse.bodyString(
                HttpExecutor.execute(
                    HttpRequest(HttpRequestProperties.Builder().uri(source.adTagUri).build())
                )
            )
        }.let(Parser::parseXml).let {
            VastResolver(this.request, this.eventReporter).resolveAds(it, 0, true)
        }.run {
            VastResult(
                request,
                creativeResult,
                mediaFile,
                adParameters,
                getDuration(),
                skipOffset,
                iconResults,
                companionResults.map {
                    // Each companion from the builder is copied field by field into a
                    // VastCompanionResult, keeping the list order.
                    VastCompanionResult(
                        it.creativeResult,
                        it.width,
                        it.height,
                        it.id,
                        it.assetWidth,
                        it.assetHeight,
                        it.expandedWidth,
                        it.expandedHeight,
                        it.adSlotID,
                        it.resourceResult,
                        it.adParameters,
                        it.companionClickThrough,
                        it.clickEventTrackers,
                        it.impressionEventTrackers
                    )
                },
                adTitle,
                adServingId,
                description,
                advertiser,
                categories,
                adVerifications,
                blockedAdCategories,
                vastClickThrough,
                vastClickEventTrackers,
                vastImpressionEventTrackers,
                vastErrorEventTrackers,
                vastEventTrackerContainer,
                additionalInfo
            )
        }

    override fun onResult(result: Any?) {
        // The cast matches the VastResult that runInBackground returns.
        val vastResult = result as VastResult
        // A muted callback ignores the result entirely and leaves the counter untouched.
        callback?.takeUnless { it.muteHandler.isMuted() }?.let {
            // Results are keyed by the request tag. With a null tag a warning is logged and the
            // result is not stored, but the counter is still decremented.
            request.tag?.let { tag ->
                it.results.put(tag, vastResult)
            } ?: GfpLogger.w(NativeAssetLoader.LOG_TAG, "Tag of vast request is null.")
            // Completes once every pending request has delivered its result.
            if (it.counter.remainingCount.decrementAndGet() == 0) {
                it.counter.complete()
            }
        }
    }

    override fun onError(exception: Exception) {
        // Exceptions that are not VastLoadException, for example from the fetch in
        // runInBackground, are wrapped as XML_PARSING_ERROR before reporting.
        callback?.takeUnless { it.muteHandler.isMuted() }?.let {
            (exception as? VastLoadException
                ?: VastLoadException(VastErrorCode.XML_PARSING_ERROR, exception)).let { loadException ->
                // Only the first failure is reported.
                if (it.counter.remainingCount.getAndSet(-1) > 0) {
                    // Setting the count to -1 also blocks completion. A later onResult decrements
                    // it to -2, never reaching 0, so complete is not called after fail.
                    it.counter.fail(loadException.message)
                }
            }
        }
    }
}
