package com.tortario.qanda.data.camera.source.local

/**
 * The empty companion object lets members or extensions be called on the class name itself.
 */
class MultiSearchCameraPreference {
    companion object
}
