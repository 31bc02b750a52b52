/*
 * Gives camera-screen state to the UI as Event values in LiveData. Coroutines in viewModelScope
 * fill them from use cases for the horizontal guide and the sample images. Each check posts its
 * result asynchronously, so the UI must observe the matching LiveData to receive it. Banner clicks
 * are logged synchronously through ViewLogger, while banner impressions are sent as ad reports in
 * a coroutine.
 */
package com.tortario.camera.ui.activity.camera

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.lifecycle.Event
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.domain.advertisement.common.model.AdInfo
import com.tortario.qanda.domain.advertisement.common.model.AdReport
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.usecase.ReportAdUseCase
import com.tortario.qanda.domain.camera.model.Banner
import com.tortario.qanda.domain.camera.usecase.GetSampleImagesUseCase
import com.tortario.qanda.domain.camera.usecase.NeedShowHorizontalGuideUseCase
import com.tortario.qanda.domain.common.model.CameraSample
import com.tortario.qanda.domain.qna.usecase.CompleteOnboardingUseCase
import com.tortario.qanda.domain.qna.usecase.NeedsOnBoardingUseCase
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.screen.CameraScreenName
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class CameraFragmentViewModel @Inject constructor(
    private val needShowHorizontalGuideUseCase: NeedShowHorizontalGuideUseCase,
    private val getSampleImagesUseCase: GetSampleImagesUseCase,
    val needsOnBoardingUseCase: NeedsOnBoardingUseCase,
    val completeOnboarding: CompleteOnboardingUseCase,
    private val reportAdUseCase: ReportAdUseCase,
    val viewLogger: ViewLogger,
) : BaseViewModelV2() {

    val sampleImageEvent =
        MutableLiveData<Event<CameraSample>>()

    val horizontalGuideEvent = MutableLiveData<Event<Boolean>>()

    val onboardingEvent = MutableLiveData<Event<Boolean>>()



    /**
     * Asks the use case whether the horizontal guide is needed and wraps the Boolean answer in an
     * Event for observers of horizontalGuideEvent.
     */
    fun checkShowHorizontalGuide() {
        viewModelScope.launch {
            setLiveDataValue(
                horizontalGuideEvent,
                Event(needShowHorizontalGuideUseCase.checkHorizontalGuide())
            )
        }
    }

    fun completeHorizontalGuide() {
        viewModelScope.launch {
            needShowHorizontalGuideUseCase.confirmHorizontalGuide()
        }
    }

    /**
     * On failure nothing is posted to sampleImageEvent, so observers see no change and the error
     * only reaches the debug log.
     */
    fun emitSampleImageKey() {
        viewModelScope.launch {
            getSampleImagesUseCase.getSampleImages()
                .onSuccess {
                    setLiveDataValue(
                        sampleImageEvent,
                        Event(it)
                    )
                }.onFailure {
                    Timber.d(it)
                }
        }
    }

    /**
     * Logs a click on the "banner" element of the camera screen with the ad id, request UUID and
     * ad UUID as parameters; it runs on the caller's thread, not in a coroutine.
     */
    fun logBannerClick(banner: Banner) {
        viewLogger.logClick(
            CameraScreenName,
            "banner",
            "ad_id" to banner.adInfo.adId,
            "request_uuid" to banner.requestUuid,
            "ad_uuid" to banner.adInfo.adUuid,
        )
    }

    /**
     * Reports a succeeded impression for the floating camera CTA screen; group and ad ids are
     * turned into strings and adUuid fills two of the report's fields.
     */
    fun impressionEventBanner(adInfo: AdInfo) {
        viewModelScope.launch {
            reportAdUseCase.report(
                AdReport(
                    adInfo.adGroupId.toString(),
                    adInfo.adId.toString(),
                    adInfo.adUuid,
                    adInfo.adUuid,
                    ScreenName.CAMERA_FLOATING_CTA,
                    AdReport.Status.SUCCEEDED
                )
            )
        }
    }
}
