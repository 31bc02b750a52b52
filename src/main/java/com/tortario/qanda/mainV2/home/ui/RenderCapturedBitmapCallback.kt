package com.tortario.qanda.mainV2.home.ui

import android.graphics.Bitmap

/** Passes a captured camera bitmap to the view model. */
private class RenderCapturedBitmapCallback(private val fragment: MainCameraFragment) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        // The bitmap is handed on as is; nothing here copies or recycles it.
        MainCameraFragment.getViewModelOf(fragment).onBitmapCaptured(bitmap)
    }
}
