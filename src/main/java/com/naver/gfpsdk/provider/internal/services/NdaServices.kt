package com.naver.gfpsdk.provider.internal.services

import admutecall.AdMuteFeedbackCaller
import admutecall.AdMuteFeedbackRequest
import com.naver.gfpsdk.internal.CancellationToken

object NdaServices {

    @JvmStatic
    @JvmOverloads
    internal fun getAdMuteFeedbackCaller(
        cancellationToken: CancellationToken? = null,
        tags: Map<Any?, Any?> = emptyMap(),
    ): AdMuteFeedbackCaller = AdMuteFeedbackCaller(
        requestFactory = AdMuteFeedbackRequest.Factory(),
        cancellationToken = cancellationToken,
        tags = tags,
    )
}
