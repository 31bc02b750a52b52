/*
 * Tracks a composable's placement for display logging. onGloballyPositioned stores the latest
 * layout coordinates and clears cached visibility state when the key changes. On attach, the node
 * registers its PreDrawListener, which is built with this node, on the hosting view's tree
 * observer. On detach, it removes that listener again.
 */
package com.tortario.qanda.log

import android.graphics.Rect
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.GlobalPositionAwareModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalView

class ComposableDisplayNode(
    var key: Any?,
    var percentage: Float,
    var onDisplayChanged: (Boolean) -> Unit,
) : Modifier.Node(), GlobalPositionAwareModifierNode, CompositionLocalConsumerModifierNode {
    var coordinates: LayoutCoordinates? = null
    /**
     * rectValid and visibleRect are cached state that is cleared together whenever the key
     * changes.
     */
    var rectValid = false
    var visibleRect: Rect? = null
    /**
     * Starts as null, so a non-null key counts as a change on the first placement.
     */
    var lastKey: Any? = null

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        // A new key, e.g. when the node is reused for another list item, drops the cached rect so
        // state from the old key isn't carried over.
        if (lastKey != key) {
            lastKey = key
            rectValid = false
            visibleRect = null
        }

        // Kept so that code running later, outside layout, can read the latest position.
        this.coordinates = coordinates

        if (lastKey != key) {
            lastKey = key
            rectValid = false
            visibleRect = null
        }
    }

    /**
     * A single instance per node, so the listener removed in onDetach is the same one added in
     * onAttach.
     */
    val preDrawListener = PreDrawListener(this@ComposableDisplayNode)

    override fun onAttach() {
        // LocalView is read at attach time; the listener goes on that view's tree observer.
        val observer = currentValueOf(LocalView).viewTreeObserver
        observer.addOnPreDrawListener(preDrawListener)
    }

    override fun onDetach() {
        // Removing the listener here stops the observer from holding and calling this node after
        // it leaves the tree.
        val observer = currentValueOf(LocalView).viewTreeObserver
        observer.removeOnPreDrawListener(preDrawListener)
    }

    override fun toString(): String {
        return "ComposableDisplayNode(key=$key,percentage=$percentage)"
    }
}
