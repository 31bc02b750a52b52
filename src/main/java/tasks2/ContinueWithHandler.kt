/*
 * Chains a continuation that returns a plain value: once the source completes, the continuation's
 * return value, an exception it throws, or the source's cancellation completes task, all on the
 * given executor.
 */
package tasks2

import com.naver.gfpsdk.internal.deferred.Deferred
import com.naver.gfpsdk.internal.deferred.DeferredRuntimeException
import com.naver.gfpsdk.internal.services.BaseCaller
import com.naver.gfpsdk.internal.util.Validate
import java.util.concurrent.Executor

class ContinueWithHandler<TResult, TContinuationResult>(
    val executor: Executor,
    val continuation: Continuation2<TResult, TContinuationResult>,
    val task: DeferredTask<TContinuationResult>
) : ResultListener<TResult> {
    override fun onComplete(deferred: Deferred<TResult>) {
        executor.execute {
            // A canceled source cancels task without calling the continuation.
            if (deferred.isCanceled()) {
                task.cancel()
                return@execute
            }
            try {
                val result = (continuation as BaseCaller.RequestContinuation).then(deferred)
                // First-wins completion as in setException: set the flag and value under
                // task.lock, dispatch task's listeners, and pass false to Validate.checkState if
                // task was already complete.
                val success = synchronized(task.lock) {
                    if (task.mComplete) {
                        false
                    } else {
                        task.mComplete = true
                        task.mResultValue = result as TContinuationResult
                        task.mListeners.dispatch(task)
                        true
                    }
                }
                Validate.checkState(success, "Cannot set the result.")
            } catch (e: DeferredRuntimeException) {
                // An exception rethrown by getResult arrives wrapped; its cause, when it is an
                // Exception, is stored so the source's failure reaches task unchanged.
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
