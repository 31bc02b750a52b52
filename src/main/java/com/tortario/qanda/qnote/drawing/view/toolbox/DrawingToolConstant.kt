/*
 * Holds the eraser modes, each tied to an icon resource, and the default mode.
 */
package com.tortario.qanda.qnote.drawing.view.toolbox

import com.tortario.qanda.qnote.R

object DrawingToolConstant {
    enum class EraserType (var icon: Int) {
        PIXEL(2131231615),
        OBJECT(R.drawable.ic_drawing_eraser);
    }
    val defaultEraserType = EraserType.PIXEL
}
