/*
 * Draws a rectangle over every recognized text element, scaling each bounding box from image to
 * view coordinates by imageRatio. Assigning textBlocks invalidates the view, but assigning
 * imageRatio does not. A new imageRatio therefore shows only after something else triggers a
 * redraw, such as a later textBlocks assignment. Null blocks, lines and elements are skipped, and
 * so are elements without a box.
 */
package com.tortario.search.presentation.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import logging.Logger as DebugLog
import textrecognition.RecognizedText

class SearchOverlayView : View {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    var heightSize = 0
        private set
    var imageRatio = 0f
    var textBlocks: List<RecognizedText.TextBlock?>? = null
        set(value) {
            field = value
            invalidate()
        }
    private var paint: Paint? = Paint()

    public override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // With imageRatio 0.5, a box from (200, 100) to (400, 160) is drawn from (100, 50) to
        // (200, 80).
        textBlocks?.forEach { block ->
            block?.lines?.forEach { line ->
                line?.elements?.forEach { element ->
                    val rect = element.boundingBox
                    // Logs the box centre for each element, and prints null for an element that
                    // has no box.
                    DebugLog.log("TextRecognizer: ${rect?.centerX()} ${rect?.centerY()}")
                    // This return skips only the box-less element, so the elements after it are
                    // still drawn.
                    val rect2 = element.boundingBox ?: return@forEach
                    // Scale the recognized box from image coordinates to view coordinates
                    canvas?.drawRect(
                        rect2.left.times(imageRatio),
                        rect2.top.times(imageRatio),
                        rect2.right.times(imageRatio),
                        rect2.bottom.times(imageRatio),
                        paint
                    )
                }
            }
        }
    }
}
