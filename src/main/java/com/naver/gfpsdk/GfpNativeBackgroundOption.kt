/*
 * Holds the immutable styling of a native ad background: color, alpha, corner radius, four margins
 * and a maximum width. The Builder starts from defaults, and its chainable setters overwrite them.
 * build() copies the builder's current values into a new option. GfpNativeSimpleAdView reads the
 * option once, in initializeBackgroundContainer.
 */
package com.naver.gfpsdk

import android.graphics.Color
import androidx.annotation.Keep

@Keep
class GfpNativeBackgroundOption(
    val backgroundColor: Int,
    val backgroundAlpha: Float,
    val backgroundRadius: Float,
    val leftMargin: Int,
    val topMargin: Int,
    val rightMargin: Int,
    val bottomMargin: Int,
    val maxWidth: Int
) {

    @Keep
    class Builder {
        private var backgroundColor = Color.parseColor(DEF_BG_COLOR)
        private var backgroundAlpha = 0.65f
        private var backgroundRadius = 10f
        /**
         * Margins and maxWidth are in dp; GfpNativeSimpleAdView converts them to pixels with
         * dpToPixelsCompat.
         */
        private var leftMargin = 8
        private var topMargin = 0
        private var rightMargin = 8
        private var bottomMargin = 0
        private var maxWidth = 414

        /**
         * A string that Color.parseColor rejects, such as "blueish", makes the color fall back to
         * DEF_BG_COLOR instead of throwing.
         */
        fun backgroundColor(backgroundColor: String) = apply {
            this.backgroundColor =
                try {
                    Color.parseColor(backgroundColor)
                } catch (e: Exception) {
                    Color.parseColor(DEF_BG_COLOR)
                }
        }
        /**
         * No range check is done here; the view multiplies this by 255 and rounds, so 0.65 becomes
         * 166.
         */
        fun backgroundAlpha(alpha: Float) = apply { backgroundAlpha = alpha }
        fun backgroundRadius(radius: Float) = apply { backgroundRadius = radius }
        fun margins(left: Int, top: Int, right: Int, bottom: Int) = apply {
            leftMargin = left
            topMargin = top
            rightMargin = right
            bottomMargin = bottom
        }
        fun maxWidth(maxWidth: Int) = apply { this.maxWidth = maxWidth }
        fun build() =
            GfpNativeBackgroundOption(
                backgroundColor = backgroundColor,
                backgroundAlpha = backgroundAlpha,
                backgroundRadius = backgroundRadius,
                leftMargin = leftMargin,
                topMargin = topMargin,
                rightMargin = rightMargin,
                bottomMargin = bottomMargin,
                maxWidth = maxWidth
            )
    }

    companion object {
        const val DEF_BG_COLOR = "#F5F6F8"
    }
}
