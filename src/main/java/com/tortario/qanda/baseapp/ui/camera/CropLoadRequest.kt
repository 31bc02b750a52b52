/*
 * Holds only the callback contract for reporting load success or failure.
 */
package com.tortario.qanda.baseapp.ui.camera

class CropLoadRequest {
    interface LoadCallback {
        fun onSuccess()
        fun onError()
    }
}
