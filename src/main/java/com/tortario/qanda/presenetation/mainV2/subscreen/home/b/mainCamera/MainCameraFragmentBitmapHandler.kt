/*
 * Builds a frame callback that hands each camera bitmap to the real-time use case.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.b.mainCamera

import android.graphics.Bitmap

fun mainCameraFragmentBitmapHandler(fragment: MainCameraFragment): (Bitmap) -> Unit {
    return {
        // trySend does not suspend, so a frame the channel cannot accept is dropped and the result
        // is ignored.
        fragment.homeViewModel.realTimeCameraUseCase.frameChannel.trySend(it)
    }
}
