/*
 * Declares an interface whose implementers expose one read-only integer index.
 */
package androidx.compose.foundation.lazy

interface l_2 {
    val index: Int
}
