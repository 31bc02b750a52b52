/*
 * Returns a setup block that wires a recognition processor builder to the fragment. The rect
 * factory and loading listener are objects built around the fragment, and state changes go to the
 * fragment's realTimeStateListener. Failures run the real-time fallback, and frames are sent to
 * the view model's use case channel.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.b.mainCamera

import com.tortario.qanda.presentation.main.home.camera.realtime.recognition.RecognitionResultHandler
import com.tortario.qanda.presentation.main.home.camera.realtime.recognition.RecognitionStateHandler

import com.tortario.camera.camerax.RecognitionProcessorBuilder

fun mainCameraFragmentRecognitionSetup(fragment: MainCameraFragment): (RecognitionProcessorBuilder) -> Unit {
    return {
        it.setRectFactory(RecognitionStateHandler(fragment))
        it.setLoadingListener(RecognitionResultHandler(fragment))
        it.setStateListener(fragment.realTimeStateListener)
        // A new fallback lambda is built on each setup call; it disables real-time mode and saves
        // that choice.
        it.setOnFailed(mainCameraFragmentRealTimeUnavailable(fragment))
        // Frames are queued for the use case rather than processed here.
        it.setBitmapHandler(mainCameraFragmentBitmapHandler(fragment))
    }
}
