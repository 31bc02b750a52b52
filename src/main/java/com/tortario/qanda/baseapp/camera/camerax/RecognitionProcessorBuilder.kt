/*
 * Holds a crop-rectangle supplier and the callbacks for a recognition processor, each defaulting
 * to an empty RectF or a no-op. createProcessor passes their current values to a new
 * RecognitionProcessor. Assign the fields before that call, because reassigning a field later does
 * not change a processor that is already built.
 */
package com.tortario.qanda.baseapp.camera.camerax

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.util.Size
import com.tortario.qanda.baseapp.camera.view.RealTimeState
import imageconverter.ImageConverter
import recognition.RecognitionProcessor
import java.util.function.Consumer
import java.util.function.Supplier

class RecognitionProcessorBuilder {

    var rectProvider: Supplier<RectF> = Supplier<RectF> {
        RectF()
    }
    var loadingListener: Consumer<Boolean> = Consumer {
    }
    var stateListener: Consumer<RealTimeState> = Consumer {
    }

    var failed: () -> Unit = {}
    var block: (Bitmap) -> Unit = {}

    /**
     * Each call creates a new ImageConverter from the given context.
     */
    fun createProcessor(context: Context, size: Size): RecognitionProcessor {
        return RecognitionProcessor(
            size,
            rectProvider,
            ImageConverter(context),
            loadingListener,
            stateListener,
            failed,
            block
        )
    }
}
