/*
 * Lists the two center alignments, top and bottom, used for tooltip placement.
 */
package com.tortario.qanda.design.tooltip

enum class TooltipAlignment {
    BottomCenter, TopCenter
}
