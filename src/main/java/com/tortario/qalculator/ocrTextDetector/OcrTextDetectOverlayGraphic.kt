/*
 * Draws one fading orange dot on an OcrTextDetectOverlayView, placed by cx and cy as fractions of
 * the parent's measured size. start() begins an alpha animation lasting duration seconds. Each
 * draw() then samples that animation against the wall clock, sets the paint alpha and invalidates
 * the parent, so frames keep coming until the fade ends. Paint alpha starts at 0, so the dot stays
 * invisible unless start() is called before drawing.
 */
package com.tortario.qalculator.ocrTextDetector

import android.graphics.Canvas
import android.graphics.Paint
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.Transformation
import alsavex.jang.imagesmaple.OcrTextDetectOverlayView
import alsavex.jang.imagesmaple.OctTextDetectPointInfo

class OcrTextDetectOverlayGraphic(
    internal var parent: OcrTextDetectOverlayView,
    private val cx: Float,
    private val cy: Float,
    duration: Float,
    internal var offset: Float,
    period: Float
) {
    private var animationSet: AnimationSet? = null
    private var mPaint: Paint? = null
    private var mFadeOut: AlphaAnimation? = null
    private var mTransformation: Transformation? = null
    private var radius = 8f

    constructor(
        parent: OcrTextDetectOverlayView,
        pointInfo: OctTextDetectPointInfo,
        period: Float
    ) : this(
        parent,
        pointInfo.x,
        pointInfo.y,
        pointInfo.duration,
        pointInfo.offset,
        period
    )


    init {
        // Duration is in seconds, so 0.5 becomes 500 ms.
        val durationMillis = (duration * 1000).toLong()

        val offset = offset

        if (animationSet == null) {
            animationSet = AnimationSet(true)
        }

        if (mPaint == null) {
            mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            mPaint!!.color = COLOR_ORANGE
            mPaint!!.alpha = 0
        }

        if (mTransformation == null) {
            mTransformation = Transformation()
        }

        if (mFadeOut == null) {
            mFadeOut = AlphaAnimation(1.0f, 0.0f)
            mFadeOut!!.fillAfter = true
            mFadeOut!!.fillBefore = false
            mFadeOut!!.duration = durationMillis
        }
    }



    fun start() {
        mFadeOut!!.start()
        mFadeOut!!.getTransformation(System.currentTimeMillis(), mTransformation)
        parent.postInvalidate()
    }


    fun draw(canvas: Canvas) {
        // Drawing is skipped only when the point is at the origin and the parent is unmeasured.
        if (cx == 0f && cy == 0f
            && parent.measuredWidth == 0 && parent.measuredHeight == 0
        ) {
            return
        }
        // For example, cx 0.25 on a parent 400 pixels wide gives x 100.
        val cx = cx * parent.measuredWidth
        val cy = cy * parent.measuredHeight
        
        canvas.drawCircle(cx, cy, radius, mPaint!!)

        // The circle above uses the alpha from the previous frame. Halfway through the fade the
        // transformation alpha is 0.5, which gives paint alpha 127.
        if (mFadeOut!!.hasStarted() && !mFadeOut!!.hasEnded()) {
            mFadeOut!!.getTransformation(System.currentTimeMillis(), mTransformation)
            val alphaValue = mTransformation!!.alpha
            mPaint!!.alpha = (255 * alphaValue).toInt()
            parent.invalidate()
            return
        }

        // Before start and after the fade ends, the dot is drawn fully transparent.
        mPaint!!.alpha = 0
    }

    companion object {

        private const val COLOR_ORANGE = 0xfff68538.toInt()
    }
}
