/*
 * Cancellation token that reads its state from the owner of the wrapped handle and registers
 * callbacks on that owner.
 */
package com.naver.gfpsdk.internal

class CancellationTokenImpl(
    @JvmField val tokenSource: CancellationTokenHandle
) : CancellationToken {
    override val isCancellationRequested: Boolean
        get() = tokenSource.owner.done

    override fun register(runnable: Runnable): CancellationToken {
        // The done check and the queue add run as one step under the owner's lock.
        synchronized(tokenSource.owner.lock) {
            tokenSource.owner.let {
                // Already cancelled: run right away instead of queueing.
                if (it.done) {
                    runnable.run()
                } else {
                    it.pendingRunnables.add(runnable)
                }
            }
        }
        return this
    }
}
