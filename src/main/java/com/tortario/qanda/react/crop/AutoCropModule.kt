/*
 * Runs an auto-crop predictor for React Native on a background IO coroutine. initialize loads the
 * predictor and reports through callbacks. predict decodes an image file, asks the predictor for
 * at most one result, and settles a promise with an array of centre/size maps. Both methods share
 * one scope and one lazily fetched initializer.
 */
package com.tortario.qanda.react.crop

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.annotations.ReactModule
import com.tortario.crop.inject.PredictorInitializer
import com.tortario.qanda.react.NativeAutoCropModuleSpec
import com.tortario.qanda.react.ReactNativeEntryPoint
import android.graphics.BitmapFactory
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger as ErrorLogger

@ReactModule(name = AutoCropModule.NAME)
class AutoCropModule(private val reactContext: ReactApplicationContext) : NativeAutoCropModuleSpec(reactContext) {
    /**
     * Both methods launch here, so model loading, decoding and prediction stay off the calling
     * thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    companion object {
        const val NAME = "AutoCropModule"
    }

    /**
     * The Hilt lookup runs on first access, which happens inside a coroutine rather than at
     * construction.
     */
    private val predictorInitializer: PredictorInitializer by lazy {
        EntryPointAccessors.fromApplication(reactContext, ReactNativeEntryPoint::class.java).getPredictorInitializer()
    }

    override fun getName(): String {
        return NAME
    }

    override fun initialize(successCallback: Callback, errorCallback: Callback) {
        coroutineScope.launch {
            try {
                // The result of get is discarded, and an exception from either call reaches
                // errorCallback with its message. Both callbacks fire on the IO thread.
                predictorInitializer.load()
                predictorInitializer.get()
                successCallback.invoke()
            } catch (e: Exception) {
                ErrorLogger.log(e)
                errorCallback.invoke(e.message)
            }
        }
    }

    override fun predict(filePath: String, promise: Promise) {
        coroutineScope.launch {
            try {
                val predictor = predictorInitializer.get()
                // The predictor finds the page's box (its edges, as fractions of the picture).
                val results = listOfNotNull(predictor.predict(BitmapFactory.decodeFile(filePath)))
                    .map { with(it.location) { floatArrayOf(centerX(), centerY(), width(), height()) } }

                val resultArray = Arguments.createArray()
                // The list is empty only when the predictor returned null.
                if (results.isNotEmpty()) {
                    // Each result holds centerX, centerY, width and height in that order
                    results.forEach { result ->
                        val map = Arguments.createMap().apply {
                            putDouble("centerX", result[0].toDouble())
                            putDouble("centerY", result[1].toDouble())
                            putDouble("width", result[2].toDouble())
                            putDouble("height", result[3].toDouble())
                        }
                        resultArray.pushMap(map)
                    }
                    withContext(Dispatchers.Main) {
                        promise.resolve(resultArray)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        // The cast selects the reject overload that takes a Throwable.
                        promise.reject("PREDICTION_ERROR", "No results found", null as Throwable?)
                    }
                }
            } catch (e: Exception) {
                // A failure in get, decoding or predict is rejected with the same code as an empty
                // result, so only the message tells the two apart.
                ErrorLogger.log(e)
                withContext(Dispatchers.Main) {
                    promise.reject("PREDICTION_ERROR", e.message, e)
                }
            }
        }
    }
}
