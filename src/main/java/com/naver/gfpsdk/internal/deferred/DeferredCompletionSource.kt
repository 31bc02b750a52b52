/*
 * Lets a producer finish a DeferredTask and hand out its Deferred view. Each result-setting method
 * checks the completed flag, stores the value and dispatches callbacks under the task's lock, so
 * only the first completion takes effect. A given token cancels the task.
 */
package com.naver.gfpsdk.internal.deferred

import androidx.annotation.Keep
import com.naver.gfpsdk.internal.CancellationToken
import com.naver.gfpsdk.internal.util.Validate
import tasks2.DeferredTask

@Keep
class DeferredCompletionSource<TResult>(token: CancellationToken? = null) {

    internal val deferredImpl = DeferredTask<TResult>()

    init {
        // Cancelling the token cancels the task; with a null token nothing is registered.
        token?.register(Runnable {
            deferredImpl.cancel()
        })
    }

    val deferred: Deferred<TResult> get() = deferredImpl

    fun setException(exception: Exception?) {
        deferredImpl.setException(exception)
    }

    fun setResult(result: TResult) {
        // The check and the writes share one lock, so two racing callers cannot both complete the
        // task; callbacks are dispatched while the lock is still held.
        val completed = synchronized(deferredImpl.lock) {
            if (deferredImpl.completed) {
                false
            } else {
                deferredImpl.completed = true
                deferredImpl.result = result
                deferredImpl.callbacks.dispatchIfCompleted(deferredImpl)
                true
            }
        }

        // Unlike trySetResult, a repeated completion goes to Validate instead of returning false.
        Validate.checkState(completed, "Cannot set the result.")
    }

    fun trySetException(exception: Exception?) {
        synchronized(deferredImpl.lock) {
            if (!deferredImpl.completed) {
                deferredImpl.completed = true
                deferredImpl.exception = exception
                deferredImpl.callbacks.dispatchIfCompleted(deferredImpl)
            }
        }
    }

    /**
     * Returns true only for the call that completed the task.
     */
    fun trySetResult(result: TResult): Boolean {
        return synchronized(deferredImpl.lock) {
            if (deferredImpl.completed) {
                false
            } else {
                deferredImpl.completed = true
                deferredImpl.result = result
                deferredImpl.callbacks.dispatchIfCompleted(deferredImpl)
                true
            }
        }
    }
}
