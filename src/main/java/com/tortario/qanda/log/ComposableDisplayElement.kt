/*
 * Describes the display-tracking modifier for Compose. create builds a ComposableDisplayNode once.
 * When the element's arguments change, update writes the new key, percentage and callback into
 * that same node, so the node and its registered listener survive recomposition.
 */
package com.tortario.qanda.log

import androidx.compose.ui.node.ModifierNodeElement

data class ComposableDisplayElement(
    val key: Any?,
    val percentage: Float,
    val onDisplayChanged: (Boolean) -> Unit
) : ModifierNodeElement<ComposableDisplayNode>() {
    override fun create(): ComposableDisplayNode {
        return ComposableDisplayNode(key, percentage, onDisplayChanged)
    }

    /**
     * Compose calls this when the new element is not equal to the old one; since equality includes
     * the lambda, a new callback instance alone triggers it.
     */
    override fun update(node: ComposableDisplayNode) {
        node.key = key
        node.percentage = percentage
        node.onDisplayChanged = onDisplayChanged
    }

    override fun toString(): String {
        return "ComposableDisplayElement(key=$key,percentage=$percentage)"
    }
}
