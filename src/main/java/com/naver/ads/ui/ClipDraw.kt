/*
 * Callback that draws the decorator's border onto the canvas given at construction, ignoring the
 * canvas passed to invoke.
 */
package com.naver.ads.ui

import android.graphics.Canvas
import decoration.RoundCornerViewClipDecorator

internal class ClipDraw(
    private val decorator: RoundCornerViewClipDecorator,
    private val canvas: Canvas,
) : (Canvas) -> Unit {

    override fun invoke(canvas: Canvas) {
        decorator.border.drawBorder(this.canvas)
    }
}
