/*
 * Implements a Bitmap callback as a function object that forwards every captured bitmap to the
 * view model.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import android.graphics.Bitmap

internal class ImageCaptureListener(
    private val fragment: MainCameraFragment
) : (Bitmap) -> Unit {
    override operator fun invoke(it: Bitmap) {
        fragment.viewModel.onImageCaptured(it)
    }
}
