package app.holder

/**
 * Holder of a single value
 * @param T The type of the contained value
 */
interface ValueHolder<T> {
    /**
     * A read-only val, so this interface offers no way to replace the value.
     */
    val value: T
}
