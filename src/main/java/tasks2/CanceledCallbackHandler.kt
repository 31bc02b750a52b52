/*
 * Forwards a cancellation to a CancelListener on the given executor, and does nothing when the
 * completed deferred was not canceled.
 */
package tasks2

import com.naver.gfpsdk.internal.deferred.Deferred
import java.util.concurrent.Executor

class CanceledCallbackHandler<TResult>(
    var callback: CancelListener?,
    val executor: Executor
) : ResultListener<TResult> {
    val lock = Any()

    override fun onComplete(deferred: Deferred<TResult>) {
        if (deferred.isCanceled()) {
            synchronized(lock) {
                if (callback != null) {
                    executor.execute {
                        // The callback is read again under the lock inside the posted task, so a
                        // value changed after posting is what runs or is skipped.
                        synchronized(lock) {
                            callback?.onCanceled()
                        }
                    }
                }
            }
        }
    }
}
