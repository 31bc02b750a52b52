/*
 * Holds the camera screen's state as LiveData: the current mode, banner events and one merged
 * camera result. Banner checks and confirmations run in coroutines on viewModelScope and pass the
 * mode to the banner use case. The taken image is written here, while CameraResultHandler writes
 * the crop result into the same LiveData. Both writers copy the current value, so each keeps the
 * other's part.
 */
package com.tortario.camera.ui.activity

import android.net.Uri
import com.tortario.crop.domain.usecase.GetClientAutoCropStateUseCase
import com.tortario.qanda.baseapp.camera.model.CameraResult
import com.tortario.qanda.baseapp.lifecycle.Event
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.domain.camera.model.CameraBannerType
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.camera.usecase.NeedShowBannerUseCase
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CameraActivityViewModel @Inject constructor(
    private val needShowBannerUseCase: NeedShowBannerUseCase,
    val getClientAutoCropStateUseCase: GetClientAutoCropStateUseCase
) : BaseViewModelV2() {

    val sampleLiveData = MutableLiveData<CameraRequest>()

    /**
     * Null until the first take or crop result arrives; both writers build on whatever value it
     * holds at that moment.
     */
    val cameraResultLiveData = MutableLiveData<CameraResult?>()

    val bannerLiveData = MutableLiveData<Event<CameraBannerType>>()

    /**
     * The mode of the camera screen shown now, set by it on every resume.
     */
    val cameraModeLiveData = MutableLiveData<CameraMode>()

    fun setCameraMode(cameraMode: CameraMode) = cameraModeLiveData.setLiveDataValue(cameraMode)

    fun checkShowBanner(cameraMode: CameraMode) {
        viewModelScope.launchCoroutine {
            // The banner type is fetched inside the coroutine and posted as a new Event on every
            // check, even when it equals the last one.
            bannerLiveData.setLiveDataValue(Event(needShowBannerUseCase.checkBannerType(cameraMode)))
        }
    }

    fun confirmShowSample(cameraMode: CameraMode) {
        viewModelScope.launchCoroutine {
            // Only records the confirmation for this mode; bannerLiveData is not updated here, so
            // a later checkShowBanner call is needed to reflect it.
            needShowBannerUseCase.confirmBanner(cameraMode)
        }
    }

    /**
     * The take result has no field for acceptUse, so it is not kept. CameraUriHandler passes
     * isSample = true for a picture picked from the album, stored as the result's album flag.
     */
    fun postTakenUri(
        originUri: Uri,
        acceptUse: Boolean? = null,
        isSample: Boolean = false
    ) {
        // Starts from the current result, or an empty CameraResult when none is set, and replaces
        // only takeResult, so a stored crop result survives while any earlier take is overwritten.
        cameraResultLiveData.setLiveDataValue(
            (cameraResultLiveData.value ?: CameraResult()).copy(
                takeResult = CameraResult.TakeResult(
                    originUri = originUri,
                    isAlbum = isSample
                )
            ),
        )
    }
}
