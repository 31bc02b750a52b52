/*
 * Defines a class with no state whose only behavior is returning "Empty" from toString.
 */
package androidx.compose.runtime

class `a_2$a_3$a` {
    override fun toString(): String = "Empty"
}
