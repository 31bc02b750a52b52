/*
 * Forwards each received bitmap to the real-time use case's frame processor, one call per frame.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import android.graphics.Bitmap
import kotlin.jvm.internal.Lambda

class BitmapConsumer(private val fragment: HomeFragment) : Lambda<Unit>(1), Function1<Bitmap, Unit> {
    override fun invoke(it: Bitmap) {
        fragment.getViewModel().realTimeCameraUseCase.frameProcessor.process(it)
    }
}
