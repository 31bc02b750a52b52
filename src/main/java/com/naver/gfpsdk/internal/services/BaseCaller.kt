/*
 * Turns a request built by a factory into one HTTP call, delivering the result either through a
 * callback or by blocking. During construction the factory creates the Request, and its deferred
 * request properties are chained into a deferred HttpRequest that carries the tags and the
 * cancellation token. Each instance may run enqueue or execute only once, guarded by the executed
 * flag. Both paths wait for rawRequest, submit an HttpCaller to the work queue and turn the body
 * into TBody through the subclass's unmarshalResponseBody. callerState is a plain var that these
 * paths update as the call progresses.
 */
package com.naver.gfpsdk.internal.services

import androidx.annotation.Keep

import app.network.HttpCaller
import app.network.HttpRequestHandler
import app.network.HttpResponse

import com.naver.gfpsdk.internal.CancellationToken
import com.naver.gfpsdk.internal.WorkQueue
import com.naver.gfpsdk.internal.deferred.Deferred
import com.naver.gfpsdk.internal.network.HttpRequest
import com.naver.gfpsdk.internal.network.HttpRequestProperties
import com.naver.gfpsdk.internal.util.Validate

import tasks2.CompleteListener
import tasks2.Continuation
import tasks2.DeferredExecutors
import tasks2.DeferredTasks

import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * TBody is what unmarshalResponseBody produces; the Any bound keeps it non-null, matching
 * Response's body.
 */
@Keep
abstract class BaseCaller<TBody : Any> internal constructor(
    requestFactory: Request.Factory,
    internal val cancellationToken: CancellationToken?,
    private val tags: Map<Any, Any>
) : Caller<TBody> {

    /**
     * Both enqueue and execute submit their HttpCaller to this queue, taken from
     * WorkQueue.defaultQueue when the caller is built.
     */
    internal val workQueue: WorkQueue = WorkQueue.defaultQueue

    // region of CancellationToken
    override val isCancellationRequested: Boolean
        get() = cancellationToken?.isCancellationRequested() ?: false
    // endregion

    // region of Caller State
    internal val executed: AtomicBoolean = AtomicBoolean(false)

    // 0 initially, 1 while running, 3 when finished; 2 is set when built with a cancellation token
    internal var callerState: Int = 0

    /**
     * Runs before request and rawRequest exist, because Kotlin runs initialisers in declaration
     * order; a non-null token moves the state from 0 to 2.
     */
    init {
        if (cancellationToken != null && callerState != 3) callerState = 2
    }

    /**
     * Stays true once enqueue or execute has claimed the caller, even if that call failed.
     */
    override val isExecuted: Boolean
        get() = executed.get()
    // endregion

    override fun enqueue(callback: Caller.Callback<TBody>) {
        // getAndSet checks and claims in one atomic step, so of two racing calls only one
        // proceeds; any later call throws, even after a failure.
        if (executed.getAndSet(true)) throw IllegalStateException("Already executed.")

        // If cancellation was already requested, the token is non-null, so the state keeps the 2
        // set by init instead of becoming 1.
        if (cancellationToken?.isCancellationRequested() != true) callerState = 1

        // The direct executor runs this listener on whichever thread completes rawRequest, so
        // onPreRequest and the submission happen there; the outcome splits into success,
        // cancellation or other failure.
        rawRequest.addCompleteCallback(
            CompleteListener<HttpRequest> { deferred ->
                if (deferred.isSuccessful) {
                    val rawRequest = deferred.result
                    if (rawRequest != null) {
                        // The callback sees the built HttpRequest before it is sent.
                        callback.onPreRequest(rawRequest)

                        // Both handler methods set state 3 before reporting, so a callback that
                        // reads the state sees the call as finished.
                        val httpRequestTask = HttpCaller(workQueue, rawRequest, object : HttpRequestHandler() {
                            override fun onSuccess(value: HttpResponse?) {
                                callerState = 3
                                if (value == null) {
                                    callback.onFailure(this@BaseCaller, NullPointerException("HttpResponse is null."))
                                } else {
                                    // convertToResponse throws NullPointerException if the
                                    // unmarshalled body is null.
                                    callback.onSuccess(this@BaseCaller, convertToResponse(value))
                                }
                            }

                            override fun onFailure(t: Throwable) {
                                callerState = 3
                                callback.onFailure(this@BaseCaller, t)
                            }
                        })
                        workQueue.submit(httpRequestTask)
                    } else {
                        callback.onFailure(this@BaseCaller, NullPointerException("HttpRequest is null."))
                    }
                } else if (deferred.isCanceled) {
                    // Cancellation of rawRequest reaches the callback as an onFailure with a
                    // CancellationException, not through a separate method.
                    callerState = 3
                    val cause = CancellationException("Cancelled this caller.")
                    callback.onFailure(this@BaseCaller, cause)
                } else {
                    callerState = 3
                    // Gives the callback a non-null Throwable even when the failed deferred
                    // carries no exception.
                    callback.onFailure(this@BaseCaller, deferred.exception ?: IllegalStateException("Unknown Exception."))
                }
            },
            DeferredExecutors.directExecutor
        )
    }

    /**
     * Blocking counterpart of enqueue: it must run off the main thread and waits twice, first for
     * rawRequest and then for the HTTP future.
     */
    override fun execute(): Response<TBody> {
        Validate.checkNotMainThread()

        if (executed.getAndSet(true)) throw IllegalStateException("Already executed.")

        if (cancellationToken?.isCancellationRequested() != true) callerState = 1

        // Blocks the calling thread until the raw request is resolved
        val deferred = rawRequest
        Validate.checkNotMainThread()
        // Listeners for success, failure and cancellation release the latch however rawRequest
        // completes; an already complete deferred skips the wait.
        if (!deferred.isComplete) {
            val deferredWaitListener = DeferredTasks.DeferredWaitListener<HttpRequest>()
            deferred.addSuccessCallback(deferredWaitListener, DeferredExecutors.directExecutor)
            deferred.addFailureCallback(deferredWaitListener, DeferredExecutors.directExecutor)
            deferred.addCanceledCallback(deferredWaitListener, DeferredExecutors.directExecutor)
            deferredWaitListener.latch.await()
        }
        // Cancellation becomes a CancellationException, and any other failure wraps its exception
        // in an ExecutionException; this path has no onPreRequest step.
        if (!deferred.isSuccessful) {
            if (deferred.isCanceled) throw CancellationException("Deferred is already canceled.")
            throw ExecutionException(deferred.exception)
        }

        val rawRequest = Validate.checkNotNull(deferred.result, "HttpRequest is null.")

        // With no handler, the result is read from the future, and get() throws before state 3 is
        // set if the HTTP call failed.
        val httpRequestTask = HttpCaller(workQueue, rawRequest, null)
        workQueue.submit(httpRequestTask)
        val httpResponse = httpRequestTask.future.get()
        callerState = 3

        return convertToResponse(httpResponse)
    }

    /**
     * Reads the body text through HttpResponse.bodyToString and throws NullPointerException when
     * unmarshalling yields null.
     */
    @Throws(NullPointerException::class)
    internal fun convertToResponse(rawResponse: HttpResponse): Response<TBody> =
        Response(
            Validate.checkNotNull(unmarshalResponseBody(HttpResponse.bodyToString(rawResponse)), "Failed to unmarshall response body."),
            rawResponse
        )

    /**
     * Built with the caller's own token, so the request and the caller share one cancellation
     * source.
     */
    val request: Request = requestFactory.create(cancellationToken)

    /**
     * Built eagerly during construction: once the request properties resolve, they are wrapped in
     * an HttpRequest together with the tags and token.
     */
    override val rawRequest: Deferred<HttpRequest> = request.getRawRequestProperties().continueWith<HttpRequest>(
        Continuation<HttpRequestProperties, HttpRequest> {
            HttpRequest(Validate.checkNotNull(it.result, "HttpRequestProperties is null."), tags, cancellationToken)
        },
        DeferredExecutors.directExecutor
    )

    /**
     * Subclass hook that turns the response text into TBody, called once for each response
     * converted.
     */
    abstract fun unmarshalResponseBody(rawBody: String): TBody
}
