package com.tortario.qanda.mainV2.home.ui

import android.util.Size
import kotlin.math.absoluteValue

/** Shifts the indicator image so that it is centred against the rendered LaTeX width. */
private class AlignPreviewToLatexCallback(private val fragment: MainCameraFragment) : (Size) -> Unit {
    override fun invoke(latexSize: Size) {
        val indicatorImage = fragment.binding.realtimeLayout.indicatorImage
        // Half the indicator width minus half the LaTeX width: 200 and 120 give 40. Integer
        // division drops odd halves.
        indicatorImage.translationX =
            ((indicatorImage.left - indicatorImage.right).absoluteValue / 2 - latexSize.width / 2).toFloat()
    }
}
