/*
 * Holds the state of one asynchronous result and the listeners waiting for it. Every add method
 * wraps its callback in a handler, queues it on mListeners and calls dispatchIfCompleted, so a
 * callback added before completion waits for the completing call and one added after is handed the
 * task at once. Completion is first-wins: setException, cancel and the continuation handlers each
 * set mComplete under lock and then dispatch. continueWith and continueWithDeferred return a new
 * task that their handler completes from this one's outcome.
 */
package tasks2

import com.naver.gfpsdk.internal.deferred.Deferred
import com.naver.gfpsdk.internal.deferred.DeferredRuntimeException
import com.naver.gfpsdk.internal.util.Validate
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor

class DeferredTask<TResult> : Deferred<TResult> {
    /**
     * Guarded by lock and set to true by whichever completion wins.
     */
    var mComplete = false
    /**
     * Volatile so isCanceled can read it without taking the lock.
     */
    @Volatile
    var mCanceled = false
    var mResultValue: TResult? = null
    var mExceptionValue: Exception? = null
    /**
     * Also taken by ContinueWithHandler and ContinueWithDeferredHandler when they set a result on
     * a task.
     */
    val lock = Any()
    val mListeners = CompletionDispatcher<TResult>()

    fun dispatchIfCompleted() {
        // Dispatch runs while this lock is held, so listeners that call isSuccessful or getResult
        // on the same thread re-enter the lock, which Java monitors allow.
        synchronized(lock) {
            if (mComplete) {
                // 아직 완료되지 않았다면, dispatch()를 호출할 필요가 없습니다.
                mListeners.dispatch(this)
            }
        }
    }

    override fun addCanceledCallback(
        callback: CancelListener,
        executor: Executor
    ): Deferred<TResult> {
        // Example: on a canceled task the handler is queued, dispatchIfCompleted sees mComplete,
        // dispatch hands the handler this task, and onCanceled is posted to executor.
        mListeners.addListener(CanceledCallbackHandler(callback, executor))
        dispatchIfCompleted()
        return this@DeferredTask
    }

    override fun addCanceledCallbackInBackground(callback: CancelListener): Deferred<TResult> {
        // The InBackground variants only choose DeferredExecutors.backgroundExecutor and return
        // this task.
        addCanceledCallback(callback, DeferredExecutors.backgroundExecutor)
        return this@DeferredTask
    }

    override fun addCompleteCallback(
        callback: CompleteListener<TResult>,
        executor: Executor
    ): Deferred<TResult> {
        mListeners.addListener(CompleteCallbackHandler(callback, executor))
        dispatchIfCompleted()
        return this@DeferredTask
    }

    override fun addCompleteCallbackInBackground(callback: CompleteListener<TResult>): Deferred<TResult> {
        addCompleteCallback(callback, DeferredExecutors.backgroundExecutor)
        return this@DeferredTask
    }

    override fun addFailureCallback(
        callback: ExceptionCallback,
        executor: Executor
    ): Deferred<TResult> {
        mListeners.addListener(FailureCallbackHandler(callback, executor))
        dispatchIfCompleted()
        return this@DeferredTask
    }

    override fun addFailureCallbackInBackground(callback: ExceptionCallback): Deferred<TResult> {
        addFailureCallback(callback, DeferredExecutors.backgroundExecutor)
        return this@DeferredTask
    }

    override fun addSuccessCallback(
        callback: SuccessCallback<in TResult>,
        executor: Executor
    ): Deferred<TResult> {
        mListeners.addListener(SuccessCallbackHandler(callback, executor))
        dispatchIfCompleted()
        return this@DeferredTask
    }

    override fun addSuccessCallbackInBackground(callback: SuccessCallback<in TResult>): Deferred<TResult> {
        addSuccessCallback(callback, DeferredExecutors.backgroundExecutor)
        return this@DeferredTask
    }

    override fun getException(): Exception? {
        synchronized(lock) {
            return mExceptionValue
        }
    }

    override fun getResult(): TResult {
        synchronized(lock) {
            // Checks run in order: an incomplete task fails the state check, then cancellation
            // throws CancellationException, then a stored exception is rethrown wrapped, and only
            // then is the result returned.
            Validate.checkState(mComplete, "Deferred is not yet completed.")

            if (mCanceled) {
                throw CancellationException("Deferred is already canceled.")
            }
            if (mExceptionValue != null) {
                throw DeferredRuntimeException(mExceptionValue!!)
            }
            return mResultValue as TResult
        }
    }

    override fun isCanceled(): Boolean {
        return mCanceled
    }

    override fun isComplete(): Boolean {
        synchronized(lock) {
            return mComplete
        }
    }

    override fun isSuccessful(): Boolean {
        synchronized(lock) {
            // True only for a completed task that was neither canceled nor failed.
            return mComplete && !mCanceled && mExceptionValue == null
        }
    }

    fun setException(e: Exception) {
        // The first completion wins; a second setException, or one after a result or cancel,
        // yields false, which is passed to Validate.checkState.
        val success = synchronized(lock) {
            if (mComplete) {
                false
            } else {
                mComplete = true
                mExceptionValue = e
                mListeners.dispatch(this)
                true
            }
        }
        Validate.checkState(success, "Cannot set the exception")
    }

    fun cancel() {
        synchronized(lock) {
            // Unlike setException, cancel on an already completed task returns quietly and changes
            // nothing.
            if (mComplete) {
                return
            }
            mComplete = true
            // A canceled task keeps mExceptionValue null, so FailureCallbackHandler tells it apart
            // through isCanceled.
            mCanceled = true

            mListeners.dispatch(this)
        }
    }

    override fun <TContinuationResult> continueWith(
        continuation: Continuation2<TResult, TContinuationResult>,
        executor: Executor
    ): Deferred<TContinuationResult> {
        // The returned task stays incomplete until ContinueWithHandler completes it from this
        // task's outcome.
        val task = DeferredTask<TContinuationResult>()
        mListeners.addListener(ContinueWithHandler(executor, continuation, task))
        dispatchIfCompleted()
        return task
    }

    override fun <TContinuationResult> continueWithDeferred(
        continuation: Continuation2<TResult, Deferred<TContinuationResult>>,
        executor: Executor
    ): Deferred<TContinuationResult> {
        val task = DeferredTask<TContinuationResult>()
        // The returned task is completed from the deferred the continuation returns, not from the
        // continuation call itself.
        mListeners.addListener(ContinueWithDeferredHandler(executor, continuation, task))
        dispatchIfCompleted()
        return task
    }

    override fun <TContinuationResult> continueWithDeferredInBackground(continuation: Continuation2<TResult, Deferred<TContinuationResult>>): Deferred<TContinuationResult> {
        return continueWithDeferred(continuation, DeferredExecutors.backgroundExecutor)
    }

    override fun <TContinuationResult> continueWithInBackground(continuation: Continuation2<TResult, TContinuationResult>): Deferred<TContinuationResult> {
        return continueWith(continuation, DeferredExecutors.backgroundExecutor)
    }
}
