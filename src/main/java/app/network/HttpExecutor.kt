/*
 * Runs a request synchronously on top of the shared q_2 instance.
 */
package app.network

import com.naver.gfpsdk.internal.network.HttpRequest
import com.naver.gfpsdk.internal.q_2
import java.util.concurrent.FutureTask

object HttpExecutor {

    @JvmField
    val dispatcher: q_2 = q_2.i

    @JvmStatic
    @Throws(Exception::class)
    fun execute(request: HttpRequest): HttpResponse {
        val caller: q_2.a_2 = HttpCaller(dispatcher, request, null)
        dispatcher.a(caller)
        // Blocks the caller until the FutureTask finishes. Failures come back as the exceptions
        // thrown by get.
        return (caller.a_5.value as FutureTask<*>).get() as HttpResponse
    }
}
