/*
 * Sets up a two-pass blur: one horizontal and one vertical program built from a shared vertex
 * shader, plus two frame buffers at half the input size to hold the passes.
 */
package com.tortario.qanda.baseapp.camera.graphics

import android.content.Context
import com.tortario.qanda.baseapp.R
import kotlin.math.roundToInt

/**
 * StackBlur as a [Filter].
 * [width] and [height] are halved for the frame buffers.
 */
internal class StackBlurFilter(
    context: Context,
    width: Int,
    height: Int
) : Filter {

    /**
     * roundToInt rounds halves up, so a width of 1080 gives 540 and a width of 1081 gives 541.
     */
    private val downSampledWidth = (width * 0.5F).roundToInt()
    private val downSampledHeight = (height * 0.5F).roundToInt()
    private val verticalProgram: StackBlurProgram
    private val horizontalProgram: StackBlurProgram
    private val fb1: FrameBuffer
    private val fb2: FrameBuffer

    init {
        val vertex = context.readRawText(R.raw.blur_vs)
        val fragmentH = context.readRawText(R.raw.blur_fs_h)
        val fragmentV = context.readRawText(R.raw.blur_fs_v)
        horizontalProgram = StackBlurProgram(vertex, fragmentH)
        verticalProgram = StackBlurProgram(vertex, fragmentV)
        fb1 = FrameBuffer(downSampledWidth, downSampledHeight)
        fb2 = FrameBuffer(downSampledWidth, downSampledHeight)
    }
}
