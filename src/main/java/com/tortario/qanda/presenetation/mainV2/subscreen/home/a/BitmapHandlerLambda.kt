/*
 * Forwards each bitmap it receives to the bitmap processor of the real-time camera use case,
 * reading the fragment's view model anew on every call.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

import android.graphics.Bitmap
import com.tortario.qanda.domain.usecase.camera.RealTimeCameraUseCase

class BitmapHandlerLambda(private val fragment: MainHomeFragmentA) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        val model = fragment.viewModel
        val useCase: RealTimeCameraUseCase = model.realTimeCameraUseCase
        useCase.bitmapProcessor.process(bitmap)
    }
}
