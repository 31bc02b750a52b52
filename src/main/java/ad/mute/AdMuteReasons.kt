/*
 * Fetches the list of mute reasons once and shares it among callers. The first call starts a
 * network request, calls that arrive while that request is in flight are queued, and calls after a
 * success are answered at once. The flags, the reasons list and the callback queue are guarded by
 * lock, which both fetchReasons and the response handlers take. A failure leaves fetched false, so
 * the next fetchReasons call starts a new request.
 */
package ad.mute

import com.naver.gfpsdk.internal.network.HttpRequest
import com.naver.gfpsdk.internal.services.Caller
import com.naver.gfpsdk.internal.services.Response
import com.naver.gfpsdk.provider.internal.services.NdaServices
import com.naver.gfpsdk.provider.internal.services.admute.AdMuteFeedbackResponse

object AdMuteReasons {

    /**
     * Set only by a successful response and reset by a failure, so a later call after a failure
     * retries.
     */
    @JvmField
    var fetched = false
    @JvmField
    var fetching = false
    @JvmField
    val reasons = mutableListOf<Any?>()
    @JvmField
    val callbacks = mutableListOf<FetchCallback>()
    @JvmField
    val lock = Any()

    @JvmStatic
    fun fetchReasons(callback: FetchCallback) {
        synchronized(lock) {
            // Three cases: queue behind a running request, answer at once from a finished one, or
            // start the request with this callback first in the queue.
            when {
                fetching -> {
                    callbacks.add(callback)
                }
                fetched -> {
                    callback.onFetchCompleted()
                }
                else -> {
                    fetching = true
                    callbacks.add(callback)

                    NdaServices.getAdMuteFeedbackCaller()
                        .enqueue(object : Caller.Callback<AdMuteFeedbackResponse> {
                            override fun onPreRequest(request: HttpRequest?) {
                                super.onPreRequest(request)
                            }

                            override fun onResponse(
                                caller: Caller<AdMuteFeedbackResponse>,
                                response: Response<AdMuteFeedbackResponse>
                            ) {
                                synchronized(lock) {
                                    fetching = false
                                    fetched = true
                                    reasons.clear()
                                    reasons.addAll(response.body.a)
                                    // Callbacks run while lock is held; a callback that calls
                                    // fetchReasons again re-enters the same monitor and takes the
                                    // fetched branch.
                                    callbacks.forEach { it.onFetchCompleted() }
                                    callbacks.clear()
                                }
                            }

                            override fun onFailure(
                                caller: Caller<AdMuteFeedbackResponse>,
                                exception: Exception
                            ) {
                                synchronized(lock) {
                                    fetching = false
                                    fetched = false
                                    // The queue is copied and cleared before notifying, so a
                                    // callback that calls fetchReasons again starts a fresh
                                    // request with its own queue and is not in the list being
                                    // notified.
                                    val pending = callbacks.toList()
                                    callbacks.clear()
                                    pending.forEach { it.onFetchFailed("Failed to receive reasons for the AdMute. ${exception.message}") }
                                }
                            }
                        })
                }
            }
        }
    }

    /**
     * Failure passes a message that ends with the exception's message.
     */
    interface FetchCallback {

        fun onFetchCompleted()

        fun onFetchFailed(errorMessage: String)
    }
}
