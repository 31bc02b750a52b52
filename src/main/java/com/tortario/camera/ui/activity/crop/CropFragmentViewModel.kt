/*
 * Runs an auto-crop prediction, either on device or on the server, and posts the resulting
 * location as an event, racing it against a 500 ms timeout. Both public entry points go through
 * predict, which launches in viewModelScope. The isTimeout flag is shared by the timeout branch
 * and the prediction, so a late result is logged but not posted. Ad handling is delegated to the
 * injected delegate.
 */
package com.tortario.camera.ui.activity.crop

import android.graphics.Bitmap

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tortario.autocrop.domain.usecase.GetClientAutoCropUseCase
import com.tortario.autocrop.domain.usecase.GetServerAutoCropUseCase
import com.tortario.autocrop.domain.usecase.UpdateAutoCropStateUseCase
import com.tortario.autocrop.presentation.Predictor
import com.tortario.qanda.advertisement.search.ui.SearchAdManagerDelegate
import com.tortario.qanda.baseapp.log.FirebaseLogger
import com.tortario.qanda.baseapp.lifecycle.Event
import com.tortario.qanda.baseapp.util.postEvent
import com.tortario.qanda.data.autocrop.model.Location

import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.supervisorScope

import timber.log.Timber

class CropFragmentViewModel(
    private val updateAutoCropStateUseCase: UpdateAutoCropStateUseCase,
    private val getClientAutoCropUseCase: GetClientAutoCropUseCase,
    private val getServerAutoCropUseCase: GetServerAutoCropUseCase,
    private val firebaseLogger: FirebaseLogger,
    private val searchAdManagerDelegate: SearchAdManagerDelegate
) : ViewModel(), SearchAdManagerDelegate by searchAdManagerDelegate {

    /**
     * Gets the predicted location, or null when the timeout fires first or the prediction found no
     * location.
     */
    val locationLiveData: MutableLiveData<Event<Location?>> = MutableLiveData()
    /**
     * Set only by the timeout branch and read by the prediction after it returns.
     */
    private var isTimeout: Boolean = false

    fun startAutoCropClientSide(predictor: Predictor, bitmap: Bitmap, isHorizontal: Boolean) =
        predict({ getClientAutoCropUseCase(predictor, bitmap) }, isHorizontal, true)

    fun startAutoCropServerSide(bitmap: Bitmap, isHorizontal: Boolean) =
        predict({ getServerAutoCropUseCase(bitmap) }, isHorizontal, false)

    private fun predict(
        block: suspend () -> Pair<Location?, Long>,
        isHorizontal: Boolean,
        isOnDevice: Boolean
    ) {
        viewModelScope.launch {
            // Under supervisorScope a failing prediction does not cancel the scope directly; its
            // exception comes out of onAwait and is caught by runCatching.
            runCatching { supervisorScope {
                val autoCropJob = async {
                    val (location: Location?, inferenceMs: Long) = block()
                    // A prediction that finishes after 500 ms is not posted, because the timeout
                    // already posted null, but it is still logged with is_timeout true.
                    if (!isTimeout) locationLiveData.postEvent(Event(location))
                    firebaseLogger.tracker.logEvent(
                        "auto_crop",
                        "inference_ms" to "$inferenceMs",
                        "is_timeout" to "$isTimeout",
                        "is_inference_success" to "${location != null}",
                        "is_horizontal" to "$isHorizontal",
                        "is_on_device" to isOnDevice
                    )
                }
                // Whichever finishes first: the prediction or the 500 ms timeout
                select<Unit> {
                    autoCropJob.onAwait {}
                    // Winning the select does not cancel autoCropJob; supervisorScope still waits
                    // for it to finish.
                    onTimeout(500L) {
                        updateAutoCropStateUseCase.repository.updateState()
                        isTimeout = true
                        locationLiveData.postEvent(Event(null))
                    }
                }
            } }.onFailure { Timber.d(it) }
        }
    }

    companion object
}
