/*
 * Declares a Modifier.Node subclass with no behavior beyond returning "<tail>" from toString.
 */
package androidx.compose.ui.node

import androidx.compose.ui.Modifier

class `b_2$a` : Modifier.Node() {
    override fun toString() = "<tail>"
}
