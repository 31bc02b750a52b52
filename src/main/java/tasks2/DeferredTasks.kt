/*
 * Starts a callable on the shared background pool and returns its DeferredTask at once, and
 * provides a waiter whose latch is released by any one outcome.
 */
package tasks2

import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

class DeferredTasks {
    companion object {
        @JvmStatic
        fun <TResult> submit(callable: Callable<TResult>): DeferredTask<TResult> {
            val executors = DeferredExecutors.backgroundExecutor
            val task = DeferredTask<TResult>()
            // The task is returned right after queuing, so it may still be incomplete when the
            // caller gets it.
            executors.execute(CallableRunnable(task, callable))
            return task
        }
    }

    /**
     * 작업이 성공, 실패 또는 취소되면 래치를 해제합니다.
     */
    class BlockingResultWaiter<TResult> : SuccessCallback<TResult>, ExceptionCallback,
        CancelListener {
        /**
         * Count of 1, so the first callback releases waiters; registered on one task for all
         * three, only one fires, since the success, failure and cancel handlers check states that
         * exclude each other.
         */
        val latch = CountDownLatch(1)
        override fun onSuccess(result: TResult) {
            latch.countDown()
        }

        override fun onCanceled() {
            latch.countDown()
        }

        override fun onFailure(e: Exception) {
            latch.countDown()
        }
    }
}
