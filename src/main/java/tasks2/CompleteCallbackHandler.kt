/*
 * Forwards every completion, whether successful, failed or canceled, to a CompleteListener on the
 * given executor.
 */
package tasks2

import com.naver.gfpsdk.internal.deferred.Deferred
import java.util.concurrent.Executor

class CompleteCallbackHandler<TResult>(
    var callback: CompleteListener<TResult>?,
    val executor: Executor
) : ResultListener<TResult> {
    val lock = Any()

    override fun onComplete(deferred: Deferred<TResult>) {
        synchronized(lock) {
            if (callback != null) {
                // The null check happens twice under the lock, once before posting and again when
                // the posted task runs, because callback is a var.
                executor.execute {
                    synchronized(lock) {
                        callback?.onComplete(deferred)
                    }
                }
            }
        }
    }
}
