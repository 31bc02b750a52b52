/*
 * Forwards a load failure to the callback; the exception is not passed on.
 */
package com.tortario.qanda.baseapp.ui.camera

private fun loadAsyncError(callback: CropLoadRequest.LoadCallback?, e: Exception) {
    callback?.onError()
}
