/*
 * Lists the eraser modes, each with its icon drawable, and makes the pixel eraser the default.
 */
package com.tortario.qanda.schoolexam.drawing.view.toolbox

import com.tortario.qanda.schoolexam.R

object DrawingToolConstant {
    enum class EraserType(var icon: Int) {
        PIXEL(R.drawable.ic_pixel_eraser), OBJECT(
            R.drawable.ic_object_eraser
        )
    }

    val defaultEraserType = EraserType.PIXEL
}
