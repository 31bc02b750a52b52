/*
 * Keeps a focus state in k and walks the nodes after this one: first in its own layout node, then
 * in each layout node returned by z(). The walks gather focus properties (J), queue focus event
 * nodes with the focus owner (L) and resolve keyed values (n). Each walk skips a whole layout node
 * when its aggregate bits B.e.c miss the mask. h() reruns K(), which reads J(), and calls u1.f_2.b
 * only if that changed k.
 */
package androidx.compose.ui.focus

import androidx.compose.ui.node.LayoutNode

import k2.f_2
import k2.g

import l2.c0_2
import l2.d0_2
import l2.d_2
import l2.v_2

import u1.e_2
import u1.j_2
import u1.k_2

class FocusTargetModifierNode :
    androidx.compose.ui.b_2.c_2(),
    c0_2,
    g {

    /**
     * Starts Inactive; I() and M() assign it, and h() compares it before and after K().
     */
    @JvmField
    var k = FocusStateImpl.Inactive

    override fun I() {
        // Active or Captured hands off to the focus owner with l(true); the other two states queue
        // the following event nodes, and ActiveParent also resets to Inactive.
        when (k) {
            FocusStateImpl.Active, FocusStateImpl.Captured -> d_2.f(this).focusOwner.l(true)
            FocusStateImpl.ActiveParent -> {
                L()
                k = FocusStateImpl.Inactive
            }
            FocusStateImpl.Inactive -> L()
        }
    }

    /**
     * Collects the focus properties of the following nodes, stopping at the next focus target.
     */
    fun J(): FocusPropertiesImpl {
        val focusProperties = FocusPropertiesImpl()
        // Needs a.j to be true; the scan starts at a.d and moves to the z() layout node's chain
        // once the current one runs out.
        check(a.j)
        var node = a.d
        var layoutNode: LayoutNode? = d_2.e(this)
        while (layoutNode != null) {
            if ((layoutNode.B.e.c and 0xc00) != 0) {
                while (node != null) {
                    if ((node.b and 0xc00) != 0) {
                        // A node with bit 0x400 ends the walk before it is applied, so only nodes
                        // ahead of it contribute.
                        if ((node.b and 0x400) != 0) {
                            return focusProperties
                        }
                        check(node is k_2)
                        node.a(focusProperties)
                    }
                    node = node.d
                }
            }
            layoutNode = layoutNode.z()
            node = layoutNode?.B?.d
        }
        return focusProperties
    }

    /** Clears focus when this node holds it but may no longer be focused. */
    fun K() {
        when (k) {
            FocusStateImpl.Active, FocusStateImpl.Captured -> {
                // J() runs inside the d0_2.a block, so the lateinit is set there and read right
                // after it.
                lateinit var focusProperties: j_2
                d0_2.a(this) {
                    focusProperties = J()
                }
                if (!focusProperties.b()) {
                    d_2.f(this).focusOwner.l(true)
                }
            }
            FocusStateImpl.ActiveParent, FocusStateImpl.Inactive -> {}
        }
    }

    /** Schedules focus event dispatch for the following focus event nodes that are not focus targets. */
    fun L() {
        check(a.j)
        var node = a.d
        var layoutNode: LayoutNode? = d_2.e(this)
        while (layoutNode != null) {
            if ((layoutNode.B.e.c and 0x1400) != 0) {
                while (node != null) {
                    // Unlike J(), nodes with bit 0x400 are skipped instead of ending the walk, so
                    // the scan goes on past them.
                    if ((node.b and 0x1400) != 0 && (node.b and 0x400) == 0) {
                        check(node is e_2)
                        d_2.f(this).focusOwner.e(node)
                    }
                    node = node.d
                }
            }
            layoutNode = layoutNode.z()
            node = layoutNode?.B?.d
        }
    }

    fun M(k: FocusStateImpl) {
        this.k = k
    }

    override fun f(): f_2 = k2.b_2.a

    override fun h() {
        // Snapshot so u1.f_2.b runs only on a real state change.
        val previousFocusState = k
        K()
        if (previousFocusState != k) {
            u1.f_2.b(this)
        }
    }

    override fun <T> k2.j_2<T>.n(): T {
        val self = this@FocusTargetModifierNode
        require(self.a.j)
        check(self.a.j)
        var node = self.a.d
        var layoutNode: LayoutNode? = d_2.e(self)
        while (layoutNode != null) {
            if ((layoutNode.B.e.c and 0x20) != 0) {
                while (node != null) {
                    // The first node with bit 0x20 that implements g and whose f().a(this) holds
                    // supplies the value; if none does, the key's own a is invoked.
                    if ((node.b and 0x20) != 0 && node is g) {
                        if (node.f().a(this)) {
                            @Suppress("UNCHECKED_CAST")
                            return node.f().b(this) as T
                        }
                    }
                    node = node.d
                }
            }
            layoutNode = layoutNode.z()
            node = layoutNode?.B?.d
        }
        return a.invoke()
    }

    /**
     * a() builds a fresh node and c() returns the node unchanged; as a singleton it equals only
     * itself.
     */
    object FocusTargetModifierElement : v_2<FocusTargetModifierNode>() {
        override fun a() = FocusTargetModifierNode()
        override fun c(node: FocusTargetModifierNode) = node
        override fun hashCode() = 1739042953
        override fun equals(other: Any?) = other === this
    }
}
