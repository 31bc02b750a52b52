/*
 * Holds a lasso selection: its path, its absolute rectangle and an optional bitmap.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note

import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.RectF

data class LassoInfo(
  var lassoBitmap : Bitmap? = null,
  val lassoAbsoluteRectF: RectF,
  val lassoPath : Path
)
