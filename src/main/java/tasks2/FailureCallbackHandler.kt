/*
 * Forwards a failed completion's exception to an ExceptionCallback on the given executor.
 */
package tasks2

import com.naver.gfpsdk.internal.deferred.Deferred
import com.naver.gfpsdk.internal.util.Validate
import java.util.concurrent.Executor

class FailureCallbackHandler<TResult>(
    var callback: ExceptionCallback?,
    val executor: Executor
) : ResultListener<TResult> {
    val lock = Any()
    override fun onComplete(deferred: Deferred<TResult>) {
        // Successful and canceled completions are skipped, leaving only tasks that ended with a
        // stored exception.
        if (deferred.isSuccessful() || deferred.isCanceled()) {
            return
        }
        synchronized(lock) {
            if (callback != null) {
                // The exception is read when the posted task runs and passed through
                // Validate.checkNotNull; callback is read again under lock there because it is a
                // var.
                executor.execute {
                    synchronized(lock) {
                        callback?.onFailure(
                            Validate.checkNotNull(
                                deferred.getException(),
                                "Exception is null."
                            )
                        )
                    }
                }
            }
        }
    }
}
