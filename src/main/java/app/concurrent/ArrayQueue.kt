/*
 * Holds a 16-slot nullable array and head and tail indexes that both start at zero.
 */
package app.concurrent

internal class ArrayQueue<T : Any> {
    var elements = arrayOfNulls<Any>(16)
    var head: Int = 0
    var tail: Int = 0
}
