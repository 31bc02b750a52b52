/*
 * Holds two flow-layout settings, a line limit that defaults to 0 and a left or right alignment;
 * copy builds a new instance that carries both values of another.
 */
package com.tortario.punda.view.flowlayout

internal class FlowLayoutOptions {

    var maxLines = DEFAULT_MAX_LINES
    var alignment = Alignment.LEFT

    enum class Alignment {
        LEFT, RIGHT
    }

    companion object {

        private const val DEFAULT_MAX_LINES = 0

        fun copy(layoutOptions: FlowLayoutOptions): FlowLayoutOptions {
            val flowLayoutOptions = FlowLayoutOptions()
            flowLayoutOptions.alignment = layoutOptions.alignment
            flowLayoutOptions.maxLines = layoutOptions.maxLines

            return flowLayoutOptions
        }
    }
}
