/*
 * Collects the settings for building a RecognitionProcessor. Defaults are an empty crop rect, the
 * shared loading and state event instances, and no-op failure and bitmap callbacks, which the
 * configuration block may override.
 */
package com.tortario.camera.camerax

import android.graphics.Bitmap
import android.graphics.RectF
import lib.app.camera.common.LoadingEvents
import lib.app.camera.common.StateEvents
import com.tortario.camera.view.RealTimeState
import java.util.function.Consumer
import java.util.function.Supplier

class RecognitionProcessorBuilder {
    var rectFactory: Supplier<RectF>

    var loadingListener: Consumer<Boolean>

    var stateListener: Consumer<RealTimeState>

    var failed: () -> Unit

    var block: (bitmap: Bitmap) -> Unit


    init {
        rectFactory = Supplier { RectF() }
        loadingListener = LoadingEvents.INSTANCE
        failed = {}
        stateListener = StateEvents.INSTANCE
        block = {}
    }
}
