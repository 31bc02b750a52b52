/*
 * Supplies the executors the deferred code uses: one posting to the Android main looper, one
 * running the command inline on the calling thread, and a shared background thread pool.
 */
package tasks2

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object DeferredExecutors {
    class MainThreadExecutor : Executor {
        val handler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }

    class DirectExecutor : Executor {
        override fun execute(command: Runnable) {
            command.run()
        }
    }

    val mainThreadExecutor = MainThreadExecutor()
    val directExecutor = DirectExecutor()
    val backgroundExecutor =
        Runtime.getRuntime().availableProcessors().let {
            // Core size is the CPU count with a floor of 2, and max size is 1 plus twice the raw
            // count: 4 CPUs give 4 and 9, 1 CPU gives 2 and 3.
            val nCPU = if (it < 2) 2 else it
            val nMaxThreads = 1 + it * 2
            ThreadPoolExecutor(nCPU, nMaxThreads, 1L, TimeUnit.SECONDS, LinkedBlockingQueue()).apply {
                // Core threads also stop after 1 idle second, so an unused pool keeps no threads
                // alive.
                allowCoreThreadTimeOut(true)
            }
        }
}
