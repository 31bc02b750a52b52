/*
 * Overlay view that paints a single translucent rectangle over content drawn with FIT_CENTER
 * scaling. On a size change it builds a matrix mapping content coordinates (0..contentWidth,
 * 0..contentHeight) into the view bounds and maps highlightBounds through it. onDraw then paints
 * the stored result. Any scale type other than FIT_CENTER throws.
 */
package com.tortario.qanda.presenetation.qalculator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.tortario.qanda.R

class HighLightOverlayView(context: Context, attrs: AttributeSet) : View(context, attrs) {

	private val highlightPaint: Paint

	private var scaleType = ImageView.ScaleType.FIT_CENTER

	private val sourceRect = RectF()
	private val targetRect = RectF()

	private var contentWidth: Int = 0
	private var contentHeight: Int = 0

	/**
	 * Highlight in content coordinates; it is converted to view coordinates only in onSizeChanged.
	 */
	private var highlightBounds = RectF()
	private var mappedHighlight = RectF()

	private val drawMatrix = Matrix()

	init {
		highlightPaint = Paint().apply { this.color = ContextCompat.getColor(context, R.color.C_1FA5B0_op30) }
	}

	override fun onDraw(canvas: Canvas) {
		val highlight = mappedHighlight

		// An empty mapped rectangle draws nothing, which is the state until a size change maps
		// non-empty bounds.
		if (!highlight.isEmpty) {
			canvas.drawRect(highlight, highlightPaint)
		}
	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		when (scaleType) {
			ImageView.ScaleType.FIT_CENTER -> {
				sourceRect.apply {
					left = 0f
					top = 0f
					right = contentWidth.toFloat()
					bottom = contentHeight.toFloat()
				}

				targetRect.apply {
					left = 0f
					top = 0f
					right = w.toFloat()
					bottom = h.toFloat()
				}

				// CENTER keeps the aspect ratio and centres the content. For example, content
				// 100x50 in a 200x200 view gives scale 2 and a vertical offset of 50, so bounds
				// (10,10,20,20) map to (20,70,40,90).
				drawMatrix.setRectToRect(sourceRect, targetRect, Matrix.ScaleToFit.CENTER)
				mappedHighlight = RectF().also {
					drawMatrix.mapRect(it, highlightBounds)
				}
			}
			else -> throw UnsupportedOperationException()
		}
	}
}
