/*
 * Factory functions that build a new caller for each service, pairing that service's request
 * factory with an optional cancellation token and tags. Token and tags default to none and to an
 * empty map. Only getDefaultCaller is public, and @JvmOverloads gives Java callers forms without
 * the trailing defaults. A DefaultCaller can run only once, so each request needs a fresh call to
 * getDefaultCaller.
 */
package com.naver.gfpsdk.internal.services

import androidx.annotation.Keep

import ads.adcall.AdCallRequest
import ads.adcall.AdCallResponseCaller

import defaultcall.DefaultRequest

import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.VideoAdScheduleParam
import com.naver.gfpsdk.internal.CancellationToken
import com.naver.gfpsdk.internal.bugcatcher.BugCatcherEvent
import com.naver.gfpsdk.internal.network.HttpRequestProperties

import bugcatchercall.BugCatcherCaller
import bugcatchercall.BugCatcherRequest

import initialization.InitializationCaller
import initialization.InitializationRequest

import videoschedule.VideoScheduleCaller
import videoschedule.VideoScheduleRequest

@Keep
object GfpServices {
    // region of GfpServices
    // region of DefaultCaller
    @JvmStatic
    @JvmOverloads
    fun getDefaultCaller(
        httpRequestProperties: HttpRequestProperties,
        cancellationToken: CancellationToken? = null,
        tags: Map<Any, Any> = mapOf()
    ): DefaultCaller = DefaultCaller(
        DefaultRequest.Factory(httpRequestProperties),
        cancellationToken = cancellationToken,
        tags = tags
    )
    // endregion

    @JvmStatic
    internal fun getAdCallCaller(
        adParam: AdParam,
        cancellationToken: CancellationToken? = null,
        tags: Map<Any, Any> = mapOf()
    ): AdCallResponseCaller = AdCallResponseCaller(
        AdCallRequest.Factory(adParam),
        cancellationToken = cancellationToken,
        tags = tags
    )

    /**
     * The request factory is built from the event; token and tags default as in the other
     * factories.
     */
    @JvmStatic
    internal fun getBugCatcherCaller(
        bugCatcherEvent: BugCatcherEvent,
        cancellationToken: CancellationToken? = null,
        tags: Map<Any, Any> = mapOf()
    ): BugCatcherCaller = BugCatcherCaller(
        BugCatcherRequest.Factory(bugCatcherEvent),
        cancellationToken = cancellationToken,
        tags = tags
    )

    /**
     * Needs no input besides token and tags; the return type is inferred from
     * InitializationCaller.
     */
    @JvmStatic
    internal fun getInitializationCaller(
        cancellationToken: CancellationToken? = null,
        tags: Map<Any, Any> = mapOf()
    ) = InitializationCaller(
        InitializationRequest.Factory(),
        cancellationToken = cancellationToken,
        tags = tags
    )

    /**
     * The schedule parameter goes only into the request factory, and the caller receives that
     * factory.
     */
    @JvmStatic
    internal fun getVideoScheduleCaller(
        videoAdScheduleParam: VideoAdScheduleParam,
        cancellationToken: CancellationToken? = null,
        tags: Map<Any, Any> = mapOf()
    ) = VideoScheduleCaller(
        VideoScheduleRequest.Factory(videoAdScheduleParam),
        cancellationToken = cancellationToken,
        tags = tags
    )
}
// endregion
