/*
 * Draws a parsed LaTeX formula in a view. setLaTeX builds a TeXRender and requests layout,
 * onMeasure sizes the height to that render, and onDraw paints it through a Graphics2D bound to
 * the current canvas. Until a parse succeeds, the view measures like a plain View and draws
 * nothing.
 */
package com.tortario.qanda.tools.view.latex

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import io.nano.tex.Graphics2D
import io.nano.tex.LaTeX
import io.nano.tex.TeXRender
import timber.log.Timber
import kotlin.math.abs

class LatexView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    private val graphics: Graphics2D = Graphics2D()

    private var texRender: TeXRender? = null
    var centerMode = false

    var textSize = 60
        set(value) {
            field = value
            texRender?.let {
                it.setTextSize(value)
                requestLayout()
            }
        }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.LatexView).run {
            centerMode = getBoolean(R.styleable.LatexView_centerMode, false)
            recycle()
        }
    }

    fun refresh() {
        texRender?.let {
            it.invalidateDrawingCache()
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        texRender?.let {
            graphics.setCanvas(canvas)
            it.draw(graphics, paddingLeft, paddingTop)
            if (centerMode) {
                // Shifts the view by half the free width, e.g. a 1000 px view showing a 400 px
                // formula moves 300 px right.
                translationX = ((abs(left - right)) / 2 - it.width / 2).toFloat()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The width stays as View measured it; the height is the render height plus vertical
        // padding, e.g. 120 + 8 + 8 = 136.
        texRender?.let { render ->
            setMeasuredDimension(measuredWidth, render.height + paddingTop + paddingBottom)
        }
    }

    fun setLaTeX(latex: String?) {
        try {
            // Until the view has been laid out, parse against a wide default width.
            texRender = LaTeX.instance().parse(latex, if (width == 0) 2048 else width, textSize, 10f, 0xffffffff.toInt())
            requestLayout()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
