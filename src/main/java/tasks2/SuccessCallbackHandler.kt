/*
 * Forwards a successful completion's result to a SuccessCallback on the given executor.
 */
package tasks2

import com.naver.gfpsdk.internal.deferred.Deferred
import com.naver.gfpsdk.internal.util.Validate
import java.util.concurrent.Executor

class SuccessCallbackHandler<TResult>(
    var callback: SuccessCallback<in TResult>?,
    val executor: Executor
) : ResultListener<TResult> {
    val lock = Any()
    override fun onComplete(deferred: Deferred<TResult>) {
        // isSuccessful excludes failed and canceled completions, so getResult below does not throw
        // for them.
        if (!deferred.isSuccessful()) {
            return
        }
        synchronized(lock) {
            if (callback != null) {
                // The result is fetched inside the posted task and passed through
                // Validate.checkNotNull with "Result is null."; callback is read again under lock
                // because it is a var.
                executor.execute {
                    synchronized(lock) {
                        callback?.onSuccess(
                            Validate.checkNotNull(
                                deferred.getResult(),
                                "Result is null."
                            )
                        )
                    }
                }
            }
        }
    }
}
