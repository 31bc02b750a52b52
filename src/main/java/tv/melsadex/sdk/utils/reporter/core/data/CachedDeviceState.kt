package tv.melsadex.sdk.utils.reporter.core.data

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * Thread-safe cached device state, read synchronously from the cached values.
 */
class CachedDeviceState(
    private val dataManager: DataManager
) {
    /**
     * Until the first refresh succeeds, the getters return 0, false and 0L.
     */
    private val cachedStatus = AtomicInteger(0)
    private val cachedFlag = AtomicBoolean(false)
    private val cachedTimeA = AtomicLong(0L)
    private val cachedTimeB = AtomicLong(0L)

    /**
     * Get cached value B synchronously without blocking.
     */
    fun getCachedTimeB(): Long = cachedTimeB.get()

    /**
     * Get cached value A synchronously without blocking.
     */
    fun getCachedTimeA(): Long = cachedTimeA.get()

    /**
     * Get cached status synchronously without blocking.
     */
    fun getCachedStatus(): Int = cachedStatus.get()

    /**
     * Force refresh of all cached values.
     */
    fun refresh() {
        refreshCache()
    }

    /**
     * Get cached flag synchronously without blocking.
     */
    fun isCachedFlag(): Boolean = cachedFlag.get()

    /**
     * Refresh the cached state from DataManager.
     */
    fun refreshCache() {
        // Fields are set one at a time, so readers may see a mix of old and new values. If a
        // getter throws, fields set before it keep their new values and the rest stay stale.
        try {
            cachedStatus.set(dataManager.getStatus())
            cachedFlag.set(dataManager.getFlag())
            cachedTimeA.set(dataManager.getTimeA())
            cachedTimeB.set(dataManager.getTimeB())
        } catch (e: Exception) {
            // Silently handle cache refresh failures
        }
    }
}
