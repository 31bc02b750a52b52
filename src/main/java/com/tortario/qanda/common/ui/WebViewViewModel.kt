package com.tortario.qanda.common.ui

import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.domain.app.usecase.GetDeviceInfoUseCase
import com.tortario.qanda.domain.imageupload.repository.ImageUploadRepository
import com.tortario.qanda.ui.LoadState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class WebViewViewModel(
    private val getDeviceInfoUseCase: GetDeviceInfoUseCase,
    private val json: iu.a_2,
    val imageUploadRepository: ImageUploadRepository,
) : BaseViewModelV2() {
    var imageKey = ""
    val imageKeyState = r5.q_2<String>()
    /**
     * This is the same object as imageKeyState.
     */
    val imageKeyLive: r5.q_2<String> = imageKeyState

    /**
     * This has no replay, so loading states emitted while nothing collects are lost.
     */
    val loadStateFlow = MutableSharedFlow<LoadState>()
    val sharedLoadState = loadStateFlow.asSharedFlow()
}
