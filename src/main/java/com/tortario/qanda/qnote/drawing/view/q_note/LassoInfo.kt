/*
 * Bundles a lasso selection's outline path, its absolute bounds and an optional bitmap of the
 * selection.
 */
package com.tortario.qanda.qnote.drawing.view.q_note

import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.RectF

data class LassoInfo(
    var lassoBitmap: Bitmap? = null,
    val lassoAbsoluteRectF: RectF,
    val lassoPath: Path

)
