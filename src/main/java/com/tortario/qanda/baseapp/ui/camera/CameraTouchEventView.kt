/*
 * Shows a touch indicator bitmap stretched into a given rectangle, then fades it out. show()
 * stores the rectangle, restarts the alpha animation and requests a redraw. Each onDraw draws the
 * bitmap and, while the animation runs, updates the paint alpha and invalidates again. When the
 * fade ends, the paint is reset and the rectangle cleared, so nothing is drawn until show() is
 * called again.
 */
package com.tortario.qanda.baseapp.ui.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Transformation
import q00.ResourceIds

class CameraTouchEventView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val touchBitmap: Bitmap = BitmapFactory.decodeResource(resources, ResourceIds.cameraTouchIndicator)
    private val paint = Paint()
    private val transformation = Transformation()
    private val fadeAnimation = AlphaAnimation(1f, 0f).apply {
        duration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
    }
    private var highlightRect: Rect? = null

    init {
        touchBitmap.prepareToDraw()
    }

    fun show(rect: Rect) {
        highlightRect = rect

        fadeAnimation.reset()
        fadeAnimation.start()
        // After start(), the first getTransformation call records this moment as the animation's
        // start time.
        fadeAnimation.getTransformation(System.currentTimeMillis(), transformation)
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (highlightRect != null) {
            canvas?.drawBitmap(touchBitmap, null, highlightRect!!, paint)

            // Keep redrawing while the fade-out animation runs
            if (fadeAnimation.hasStarted() && !fadeAnimation.hasEnded()) {
                fadeAnimation.getTransformation(System.currentTimeMillis(), transformation)
                // Scales alpha from 0–1 to 0–255; halfway through, 0.5 gives 127.
                paint.alpha = (255 * transformation.alpha).toInt()
                invalidate()
            } else {
                // Restores an opaque default paint so the next show() begins fully visible.
                paint.reset()
                highlightRect = null
            }
        }
    }
}
