package util

/**
 * Supplies a value of type [T] on demand.
 */
interface Provider2<T> {
    /**
     * Implementations decide whether repeated calls return the same value.
     */
    fun get(): T
}
