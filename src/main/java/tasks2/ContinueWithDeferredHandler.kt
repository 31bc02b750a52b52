/*
 * Chains a continuation that itself returns a deferred. When the source completes, the
 * continuation runs on the given executor, and this handler registers itself on the returned
 * deferred as success, failure and cancel callback, so that deferred's outcome completes task.
 * Those callbacks use the direct executor, so task is completed on whichever thread finishes the
 * returned deferred.
 */
package tasks2

import com.naver.gfpsdk.internal.deferred.Deferred
import com.naver.gfpsdk.internal.deferred.DeferredRuntimeException
import com.naver.gfpsdk.internal.services.BaseCaller
import com.naver.gfpsdk.internal.util.Validate
import java.util.concurrent.Executor

class ContinueWithDeferredHandler<TResult, TContinuationResult>(
    val executor: Executor,
    val continuation: Continuation2<TResult, Deferred<TContinuationResult>>,
    val task: DeferredTask<TContinuationResult>
) : SuccessCallback<TContinuationResult>, ExceptionCallback, CancelListener, ResultListener<TResult> {

    override fun onSuccess(result: TContinuationResult) {
        // The first outcome sets mComplete and mResultValue under task.lock and dispatches task's
        // listeners; a later attempt yields false, which is passed to Validate.checkState with the
        // message.
        val success = synchronized(task.lock) {
            if (task.mComplete) {
                false
            } else {
                task.mComplete = true
                task.mResultValue = result
                task.mListeners.dispatch(task)
                true
            }
        }
        Validate.checkState(success, "Cannot set the result.")
    }

    override fun onFailure(e: Exception) {
        task.setException(e)
    }

    override fun onCanceled() {
        // cancel returns without effect if task is already complete.
        task.cancel()
    }

    override fun onComplete(deferred: Deferred<TResult>) {
        // The continuation is called for every outcome of the source, cancellation included, and
        // receives the source deferred as is.
        executor.execute {
            try {
                val result = (continuation as BaseCaller.RequestContinuation).then(deferred) as Deferred<TContinuationResult>
                result.addSuccessCallback(this, DeferredExecutors.directExecutor)
                result.addFailureCallback(this, DeferredExecutors.directExecutor)
                // If adding the cancel callback returns null, task fails with a
                // NullPointerException instead.
                if (result.addCanceledCallback(this, DeferredExecutors.directExecutor) == null) {
                    onFailure(NullPointerException("Continuation returned null."))
                    return@execute
                }
            } catch (e: DeferredRuntimeException) {
                // getResult wraps a stored exception in DeferredRuntimeException, so unwrapping
                // its cause passes the source's own exception on to task.
                val cause = e.cause
                if (cause is Exception) {
                    task.setException(cause)
                } else {
                    task.setException(e)
                }
            } catch (e: Exception) {
                task.setException(e)
            }
        }
    }
}
