/*
 * Rendered formula bitmap with its source text, served by LatexFetcher.
 */
package com.tortario.qanda.baseapp.ui.qandaImageView

import android.graphics.Bitmap

data class LatexBitmap(
    val latexString: String,
    val latexBitmap: Bitmap
)
