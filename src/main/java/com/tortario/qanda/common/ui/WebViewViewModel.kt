/*
 * Holds the web view screen's image key and load state, and getQuestionImageKey emits upload
 * results into loadStateFlow.
 */
package com.tortario.qanda.common.ui

import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.domain.app.usecase.GetDeviceInfoUseCase
import com.tortario.qanda.domain.imageupload.repository.ImageUploadRepository
import com.tortario.qanda.ui.LoadState
import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.serialization.json.Json
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@HiltViewModel
class WebViewViewModel @Inject constructor(
    private val getDeviceInfoUseCase: GetDeviceInfoUseCase,
    private val json: Json,
    val imageUploadRepository: ImageUploadRepository,
) : BaseViewModelV2() {
    var imageKey = ""
    val imageKeyState = MutableLiveData<String>()
    /**
     * This is the same object as imageKeyState, not a copy.
     */
    val imageKeyLive: MutableLiveData<String> = imageKeyState

    /**
     * The flow has no replay or buffer, so emit waits for the current collectors, and a value
     * emitted with no collector is lost.
     */
    val loadStateFlow = MutableSharedFlow<LoadState<String>>()
    val sharedLoadState = loadStateFlow.asSharedFlow()
}
