/*
 * Frame layout for ad templates that pulls its measured size toward a fixed aspect ratio.
 * onMeasure first measures normally. If width over height is off from aspectRatio by more than 1%,
 * it recomputes one side according to resizeMode and measures again with exact specs. It then
 * hands the final size to the subclass's measureAllChildrenWithRatio. Helpers convert the base and
 * measured sizes between dp and pixels.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import common.AdBindable
import kotlin.math.abs

abstract class NativeTemplateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), AdBindable {
    abstract val baseWidthInDp: Float

    abstract val baseHeightInDp: Float

    abstract val aspectRatio: Float

    var resizeMode = ResizeMode.FIXED_WIDTH

    open val baseWidthInPixels
        get() = dpToPixels(this, baseWidthInDp)

    open val baseHeightInPixels
        get() = dpToPixels(this, baseHeightInDp)

    val measuredWidthInDp
        get() = pixelsToDp(this, measuredWidth.toFloat())

    val measuredHeightInDp
        get() = pixelsToDp(this, measuredHeight.toFloat())

    abstract fun measureAllChildrenWithRatio(width: Int, height: Int)

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // A non-positive ratio turns off the adjustment, and measureAllChildrenWithRatio is then
        // skipped.
        if (aspectRatio <= 0) {
            return
        }

        var width = measuredWidth
        var height = measuredHeight

        // Adjust the view if the view's ratio is not in tolerance
        val ratioDifference = (aspectRatio / (width.toFloat() / height) - 1)
        // The tolerance allows a 1% gap. With target 2.0, a 199x100 view gives about 0.005 and is
        // left as measured.
        if (abs(ratioDifference) > ASPECT_RATIO_TOLERANCE) {
            when (resizeMode) {
                // FIT shrinks one side to fit inside the measured box. With target 2.0, 300x200
                // becomes 300x150. With target 1.0, 400x200 becomes 200x200.
                ResizeMode.FIT -> when {
                    // Fit to view horizontally
                    ratioDifference > 0 -> {
                        // Fit to width
                        height = (width / aspectRatio).toInt()
                    }

                    // Fit to view vertically
                    else -> {
                        // Fit to height
                        width = (height * aspectRatio).toInt()
                    }
                }

                // The width is kept even when the derived height is larger than measured. Both
                // branches truncate through toInt.
                ResizeMode.FIXED_WIDTH ->
                    // Fit to width
                    height = (width / aspectRatio).toInt()

                ResizeMode.FIXED_HEIGHT ->
                    // Fit to height
                    width = (height * aspectRatio).toInt()
            }

            // Measuring again with EXACTLY makes measuredWidth and measuredHeight, and the
            // children, reflect the adjusted size.
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        }

        // Receives the adjusted size after the second pass, or the first-pass size when the ratio
        // was within tolerance.
        measureAllChildrenWithRatio(measuredWidth, measuredHeight)
    }

    enum class ResizeMode {
        FIT, FIXED_WIDTH, FIXED_HEIGHT
    }


    companion object {
        private const val ASPECT_RATIO_TOLERANCE = 0.01f
    }
}
