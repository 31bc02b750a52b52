package com.tortario.qanda.log

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.compose.ui.layout.boundsInWindow

/**
 * Before each draw, measures how much of the node's composable is inside the window and reports a
 * change of its displayed state (visible share at least node.percentage) to onDisplayChanged. A new
 * key starts over, so the new item's first state is always reported.
 */
class PreDrawListener(
    private val node: ComposableDisplayNode,
) : ViewTreeObserver.OnPreDrawListener {
    private var displayed: Boolean? = null
    private var reportedKey: Any? = null

    override fun onPreDraw(): Boolean {
        if (reportedKey != node.key || !node.rectValid) {
            reportedKey = node.key
            displayed = null
        }
        val coordinates = node.coordinates
        val visible = if (coordinates != null && coordinates.isAttached) {
            val bounds = coordinates.boundsInWindow()
            node.visibleRect = Rect(
                bounds.left.toInt(),
                bounds.top.toInt(),
                bounds.right.toInt(),
                bounds.bottom.toInt()
            )
            node.rectValid = true
            val area = coordinates.size.width.toFloat() * coordinates.size.height.toFloat()
            // The small tolerance keeps a fully shown item at percentage 1 from failing on
            // rounding.
            area > 0f && bounds.width * bounds.height / area >= node.percentage - 0.001f
        } else {
            false
        }
        if (visible != displayed) {
            displayed = visible
            node.onDisplayChanged(visible)
        }
        // Never cancels the draw.
        return true
    }
}
