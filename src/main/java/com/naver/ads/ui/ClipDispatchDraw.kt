/*
 * Callback that clips the canvas given at construction with the decorator's clip path, ignoring
 * the canvas passed to invoke.
 */
package com.naver.ads.ui

import android.graphics.Canvas
import decoration.RoundCornerViewClipDecorator

internal class ClipDispatchDraw(
    private val decorator: RoundCornerViewClipDecorator,
    private val canvas: Canvas,
) : (Canvas) -> Unit {

    override fun invoke(canvas: Canvas) {
        decorator.clipPath.clip(this.canvas)
    }
}
