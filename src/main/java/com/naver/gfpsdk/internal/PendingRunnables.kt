package com.naver.gfpsdk.internal

/**
 * Holds `Runnable`s that are run by [runPendingOnce].
 */
class PendingRunnables {

    val pendingRunnables = ArrayList<Runnable>()
    var done = false
    val lock = Any()
    /**
     * Created on first access, which MediationAdLoader triggers during construction.
     */
    val lazyAdapter = lazy { CancellationTokenImpl(this@PendingRunnables) }

    /**
     * Runs all pending [Runnable]s in the order in which they were added.
     * Only the first call runs them; later calls do nothing.
     */
    fun runPendingOnce() {
        if (done) return
        synchronized(lock) {
            if (done) return
            // Set before running, so a runnable that calls back in returns at once.
            done = true
            for (runnable in pendingRunnables) {
                runnable.run()
            }
        }
    }
}
