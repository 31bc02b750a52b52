/*
 * Springs the indicator's selected dot to the left offset of the matching dot in its row.
 */
package com.tortario.qanda.baseapp.ui

class DotSelectRunnable(private val position: Int, private val indicator : SimpleDotsIndicator) : Runnable {
    override fun run() {
        val count = indicator.dotCount
        // Wraps around: position 5 with 4 dots picks index 1.
        val dotIndex = position % count
        indicator.springAnimation.animateToFinalPosition(
            indicator.dotContainer.getChildAt(
                dotIndex
            ).left.toFloat()
        )
    }
}
