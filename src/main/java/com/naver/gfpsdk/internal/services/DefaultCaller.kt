/*
 * Caller whose result is the response text left unparsed and wrapped in DefaultResponse, with
 * requests built from DefaultRequest.Factory.
 */
package com.naver.gfpsdk.internal.services

import androidx.annotation.Keep

import defaultcall.DefaultRequest

import com.naver.gfpsdk.internal.CancellationToken

@Keep
class DefaultCaller internal constructor(
    requestFactory: DefaultRequest.Factory,
    cancellationToken: CancellationToken?,
    tags: Map<Any, Any>
) : BaseCaller<DefaultResponse>(requestFactory, cancellationToken, tags) {
    override fun unmarshalResponseBody(body: String): DefaultResponse = DefaultResponse(body)
}
