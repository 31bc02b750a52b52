/*
 * Forwards each camera bitmap it receives into the real-time camera use case's bitmap input on the
 * fragment's view model.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import android.graphics.Bitmap

class BitmapConsumer (private val fragment: HomeFragment) {
    fun realTimeBitmapConsumer(bitmap: Bitmap) {
        fragment.viewModel.realTimeCameraUseCase.bitmapInput.send(bitmap)
    }
}
