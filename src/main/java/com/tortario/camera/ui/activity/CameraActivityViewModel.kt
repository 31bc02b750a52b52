package com.tortario.camera.ui.activity

import android.net.Uri
import com.tortario.crop.domain.usecase.GetClientAutoCropStateUseCase
import com.tortario.qanda.baseapp.camera.model.CameraResult
import com.tortario.qanda.baseapp.lifecycle.Event
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.camera.usecase.NeedShowBannerUseCase
import r5.q_2
import androidx.lifecycle.viewModelScope

class CameraActivityViewModel(
    private val needShowBannerUseCase: NeedShowBannerUseCase,
    private val getClientAutoCropStateUseCase: GetClientAutoCropStateUseCase
) : BaseViewModelV2() {

    val sampleLiveData = q_2<List<SampleData?>>()

    val cameraResultLiveData = q_2<CameraResult>()

    val bannerLiveData = q_2<Event<SampleBannerType>>()

    fun checkShowBanner(cameraMode: CameraMode) {
        viewModelScope.launchCoroutine {
            bannerLiveData.setLiveDataValue(Event(needShowBannerUseCase.checkBannerType(cameraMode)))
        }
    }

    fun confirmShowSample(cameraMode: CameraMode) {
        viewModelScope.launchCoroutine {
            needShowBannerUseCase.confirmBanner(cameraMode)
        }
    }

    /**
     * acceptUse stays null unless the caller sets it. CameraUriHandler passes isSample = true for
     * a picked sample.
     */
    fun postTakenUri(
        originUri: Uri,
        acceptUse: Boolean? = null,
        isSample: Boolean = false
    ) {
        // Builds on the current result, or a fresh CameraResult if there is none, so an earlier
        // cropResult is kept. Only takeResult is replaced.
        cameraResultLiveData.setLiveDataValue(
            (cameraResultLiveData.d() ?: CameraResult()).copy(
                takeResult = CameraResult.TakeResult(
                    uri = originUri,
                    isAcceptUse = acceptUse,
                    isSample = isSample
                )
            ),
        )
    }
}
