/*
 * Contract for a suspend step that receives a RealInterceptorChain and returns an untyped result;
 * Chain exposes its ChainRequest.
 */
package interceptor

import request.ChainRequest
import tv.melsadex.coil.intercept.RealInterceptorChain

interface Interceptor
{
    suspend fun intercept(chain: RealInterceptorChain): Any?

    interface Chain
    {
        val request: ChainRequest
    }
}
