/*
 * Base for requests that publish their HTTP request properties through a deferred completion
 * source bound to the cancellation token.
 */
package com.naver.gfpsdk.internal.services

import androidx.annotation.Keep

import com.naver.gfpsdk.internal.CancellationToken
import com.naver.gfpsdk.internal.deferred.DeferredCompletionSource
import com.naver.gfpsdk.internal.network.HttpRequestProperties

@Keep
abstract class BaseRequest internal constructor(open val cancellationToken: CancellationToken?) : Request {
    /**
     * Lazy, so the token is read on first access, after any subclass override of cancellationToken
     * has been initialised.
     */
    val rawRequestPropertiesDcs: DeferredCompletionSource<HttpRequestProperties> by lazy {
        DeferredCompletionSource(cancellationToken)
    }
}
