/*
 * Declares a camera backend's operations; takePicture reports asynchronously through a Uri success
 * callback or a Throwable error callback.
 */
package com.tortario.qanda.baseapp.camera

import android.net.Uri

interface CameraInterface {
    val maxZoom: Int?
    val isFlashAvailable: Boolean

    fun takePicture(onSuccess: (Uri) -> Unit, onError: (t: Throwable) -> Unit)
    fun startPreview()
    fun stopPreview()
    fun setFlashMode(flashMode: Int)
    fun focusAt(x: Float, y: Float)
    fun switchCamera()
    fun release()
}
