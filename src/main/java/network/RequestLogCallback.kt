package network

import com.naver.gfpsdk.internal.network.HttpRequest
import com.naver.gfpsdk.internal.services.Caller
import com.naver.gfpsdk.internal.services.DefaultResponse
import com.naver.gfpsdk.internal.services.Response

/**
 * Only onPreRequest does anything, and it just forwards to the Caller.Callback default; responses
 * and failures are ignored.
 */
class RequestLogCallback : Caller.Callback<DefaultResponse> {
    /**
     * Called when a request starts.
     *
     * @param request request
     */
    override fun onPreRequest(request: HttpRequest) {
        super.onPreRequest(request)
    }

    /**
     * Called when a response is received.
     *
     * @param caller caller
     * @param response response
     */
    override fun onResponse(caller: Caller<DefaultResponse>, response: Response<DefaultResponse>) {
        // nothing yet
    }

    /**
     * Called when obtaining a response fails.
     *
     * @param caller caller
     * @param exception exception object
     */
    override fun onFailure(caller: Caller<DefaultResponse>, exception: Exception) {
        // nothing yet
    }
}
