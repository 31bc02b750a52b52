/*
 * Keeps one MultiScanData per scanned image in a LiveData list that the screen observes.
 * initMultiScanData must run first to seed one entry per ScanData, carrying only its original URI.
 * setPredict and setCropPosition then replace a single entry by index with a copy that carries
 * predictor output or crop corners. Each update publishes a fresh list rather than mutating the
 * old one.
 */
package com.tortario.scanner.ui.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.scanner.model.PredictorResult
import com.tortario.qanda.data.scanner.model.ScanData
import com.tortario.scanner.ui.model.MultiScanData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MultiCropViewModel @Inject constructor() : BaseViewModelV2() {

    private val mutableMultiScanData = MutableLiveData<List<MultiScanData>>()
    val multiScanData: LiveData<List<MultiScanData>> = mutableMultiScanData

    fun initMultiScanData(scanData: ArrayList<ScanData>) {
        viewModelScope.launchCoroutine {
            // Set at once (this scope runs on the main thread) so a setPredict or setCropPosition
            // right after reads this list instead of a value still pending.
            mutableMultiScanData.value =
                scanData.map {
                    // Size zero, no predictor result and empty crop position mark an entry that
                    // setPredict and setCropPosition have not filled yet.
                    MultiScanData(
                        originalImageUri = it.originalImageUri,
                        imageWidth = 0,
                        imageHeight = 0,
                        predictorResult = null,
                        cropPosition = emptyList()
                    )
                }
        }
    }

    /**
     * Does nothing while the list is still null, before initMultiScanData has set it. An index
     * outside the list leaves every entry unchanged but still republishes the list.
     */
    fun setCropPosition(floatArray: FloatArray, index: Int) {
        viewModelScope.launchCoroutine {
            multiScanData.value?.let {
                val newMultiScanData = it.mapIndexed { mapIdx, item ->
                    if (mapIdx == index) item.copy(cropPosition = floatArray.toList())
                    else item
                }
                mutableMultiScanData.value = newMultiScanData
            }
        }
    }

    /**
     * Stores the image size together with its predictor result, so they stay paired. An
     * out-of-range index leaves every entry as it was.
     */
    fun setPredict(index: Int, imageWidth: Int, imageHeight: Int, predictorResult: PredictorResult) {
        viewModelScope.launchCoroutine {
            multiScanData.value?.let {
                val newMultiScanData = it.mapIndexed { mapIdx, item ->
                    if (mapIdx == index) item.copy(imageWidth = imageWidth, imageHeight = imageHeight, predictorResult = predictorResult)
                    else item
                }
                mutableMultiScanData.value = newMultiScanData
            }
        }
    }
}
