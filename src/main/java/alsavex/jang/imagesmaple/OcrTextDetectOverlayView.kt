/*
 * Draws one overlay graphic per detected point and replays them in a loop on a repeating
 * countdown. Callers set the period, pass the points to drawOverlays, then call start. Each
 * graphic is stored under the remaining countdown time, formatted to two decimals, at which it
 * should begin. On each tick the view looks up the current remaining time, starts any matching
 * graphic and redraws all graphics.
 */
package alsavex.jang.imagesmaple

import android.content.Context
import android.graphics.Canvas
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View

import com.tortario.qalculator.ocrTextDetector.OcrTextDetectOverlayGraphic

class OcrTextDetectOverlayView : View {
    internal var mGraphics: MutableList<OcrTextDetectOverlayGraphic> = arrayListOf()
    internal var timeToGraphics: MutableMap<String, OcrTextDetectOverlayGraphic> = hashMapOf()
    internal var timer: CountDownTimer? = null
    internal var period: Float = 0F
    internal var graphicWidth: Int = 0
    internal var graphicHeight: Int = 0
    constructor(context: Context) : super(context) {
        init(context)
    } //직접 호출

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    } // xml에서 호출

    private fun init(context: Context) {
    }

    fun clear() {
        timer?.cancel()
        mGraphics.clear()
        invalidate()
    }

    fun drawOverlays(overlayInfos: MutableList<OctTextDetectPointInfo>) {
        overlayInfos.forEach { overlayInfo ->
            val graphic = OcrTextDetectOverlayGraphic(this, overlayInfo, period)
            mGraphics.add(graphic)
            // The key is the remaining time when the point begins: period 3.0 with offset 0.5
            // gives "2.50". Points with equal offsets share one key, and the last one keeps it.
            timeToGraphics[String.format("%.2f", period - overlayInfo.offset)] = graphic
        }
    }

    fun start() {
        // period * 1000 keeps the fraction, so 2.7 runs 2700 ms.
        timer = object : CountDownTimer((period * 1000).toLong(), 5) {
            override fun onTick(millisUntilFinished: Long) {
                val t = String.format("%.2f", millisUntilFinished / 1000F)
                // Ticks arrive about every 5 ms, so a key matches only when a tick lands inside
                // its two-decimal window.
                if (timeToGraphics.containsKey(t)) timeToGraphics[t]?.start()
                invalidate()
            }

            override fun onFinish() {
                // Restarts the same countdown, so the overlays repeat every period.
                timer?.start()
            }
        }
        timer?.start()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mGraphics.forEach {
            it.draw(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = measuredWidth
        val height = measuredHeight

        if (width != graphicWidth || height != graphicHeight) {
            graphicWidth = width
            graphicHeight = height

            // need to redraw
            invalidate()
        }
    }

    /**
     * Call this before drawOverlays, because the graphics and their time keys read period when
     * they are created.
     */
    fun setPeriod(period: Float) {
        this.period = period
    }
}
