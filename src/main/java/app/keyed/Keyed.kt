/*
 * Contract for objects that expose a string key and an associated value.
 */
package app.keyed

interface Keyed {
    fun key(): String
    val value: Any
}
