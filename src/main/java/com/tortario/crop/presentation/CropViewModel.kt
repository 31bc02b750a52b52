/*
 * Runs auto-crop prediction, on-device or via the server, and publishes the found Location to the
 * UI through autoCropEvent. predict starts the prediction in an async child and races it against a
 * 500 ms timeout with select. If the timeout wins, it records the auto-crop state, sets timedOut
 * and publishes null, so a later result is only logged. Ad management is delegated to the injected
 * SearchAdManagerDelegate.
 */
package com.tortario.crop.presentation

import android.graphics.Bitmap

import com.tortario.crop.domain.usecase.GetClientAutoCropStateUseCase
import com.tortario.crop.domain.usecase.GetClientAutoCropUseCase
import com.tortario.crop.domain.usecase.GetServerAutoCropUseCase
import com.tortario.crop.domain.usecase.UpdateAutoCropStateUseCase
import com.tortario.qanda.advertisement.search.ui.SearchAdManagerDelegate
import com.tortario.qanda.baseapp.lifecycle.Event
import com.tortario.qanda.baseapp.log.FirebaseLogger
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.data.autocrop.model.Location
import com.tortario.qanda.domain.advertisement.common.usecase.GetBannerUseCase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select

import logging.Logger

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CropViewModel @Inject constructor(
    private val updateAutoCropStateUseCase: UpdateAutoCropStateUseCase,
    private val getClientAutoCropUseCase: GetClientAutoCropUseCase,
    private val getServerAutoCropUseCase: GetServerAutoCropUseCase,
    val getClientAutoCropStateUseCase: GetClientAutoCropStateUseCase,
    val getBannerUseCase: GetBannerUseCase,
    private val firebaseLogger: FirebaseLogger,
    searchAdManagerDelegate: SearchAdManagerDelegate
) : ViewModel(), SearchAdManagerDelegate by searchAdManagerDelegate {

    companion object {
        private const val AutoCropTimeout = 0.5
    }

    // AutoCrop

    private var timedOut = false

    /**
     * Receives either the prediction's Location or null when the wait runs out, each wrapped in an
     * Event.
     */
    val autoCropEvent = MutableLiveData<Event<Location?>>()

    // Runs the prediction and gives up waiting for it after the timeout
    private fun CoroutineScope.predict(
        block: suspend () -> Pair<Location, Long>,
        horizontal: Boolean,
        onDevice: Boolean
    ) {
        // The catch logs any Throwable from the prediction or the timeout branch, so it does not
        // propagate out of this coroutine.
        launch {
            try {
                // As a child of launch, this keeps running after a timeout, so a late result is
                // still logged.
                val deferred = async {
                    val (autoCropState, time) = block()
                    // After a timeout the UI has already received null, so a late result is not
                    // published.
                    if (!timedOut) {
                        autoCropEvent.setLiveDataValue(Event(autoCropState))
                    }
                    val timedOutValue = timedOut
                    firebaseLogger.tracker.logEventPairs("auto_crop",
                        "inference_ms" to time.toString(),
                        "is_timeout" to timedOutValue.toString(),
                        "is_inference_success" to (autoCropState != null).toString(),
                        "is_horizontal" to horizontal.toString(),
                        "is_on_device" to onDevice
                    )
                }

                select<Unit> {
                    // The result was already published inside the async block, so nothing is left
                    // to do here.
                    deferred.onAwait { }
                    // For example, a block taking 800 ms triggers this at 500 ms; its later log
                    // then reports is_timeout as true.
                    onTimeout((AutoCropTimeout * 1000).toLong()) {
                        //timedOut sign
                        updateAutoCropStateUseCase()
                        timedOut = true
                        //response가 아직 안 왔지만, feedback을 주기 위해 null 전달
                        autoCropEvent.setLiveDataValue(Event(null))
                    }
                }
            } catch (e: Throwable) {
                Logger.d(e)
            }
        }
    }

    /**
     * Returns the use case result directly, with no timeout applied.
     */
    suspend fun startAutoCropClientSide(predictor: Predictor, bitmap: Bitmap) =
        getClientAutoCropUseCase.invoke(predictor, bitmap)

    suspend fun startAutoCropServerSide(bitmap: Bitmap) =
        getServerAutoCropUseCase.invoke(bitmap)
}
