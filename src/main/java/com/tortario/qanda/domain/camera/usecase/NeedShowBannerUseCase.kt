/*
 * Chooses which banner the camera shows for a mode, and records when the user confirms it. A
 * confirmed mode gets Sample. Otherwise, only SEARCH mode requests the floating CTA ad supply and
 * turns its first ad into an Event banner. Every other case gets None. All work runs on the IO
 * dispatcher.
 */
package com.tortario.qanda.domain.camera.usecase

import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.model.toAdInfo
import com.tortario.qanda.domain.advertisement.common.usecase.GetAdSupplyUseCase
import com.tortario.qanda.domain.camera.model.Banner
import com.tortario.qanda.domain.camera.model.CameraBannerType
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.camera.repository.CameraLocalStoreRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class NeedShowBannerUseCase @Inject constructor(
    private val cameraLocalStoreRepository: CameraLocalStoreRepository,
    private val getAdSupplyUseCase: GetAdSupplyUseCase
) {
    suspend fun checkBannerType(mode: CameraMode): CameraBannerType {
        return withContext(Dispatchers.IO) {
            // The confirmation check runs first, so a confirmed mode returns Sample without any ad
            // request.
            if (cameraLocalStoreRepository.isBannerConfirmed(mode)) {
                return@withContext CameraBannerType.Sample
            }

            if (mode == CameraMode.SEARCH) {
                val supply = getAdSupplyUseCase(
                    ScreenName.CAMERA_FLOATING_CTA
                )
                // A null supply, a null ad list or an empty ad list all fall through to None.
                val ad = supply?.ad?.firstOrNull()
                if (ad != null) {
                    val text = ad.textMaterial
                    val lottie = ad.lottieMaterial
                    val requestUuid = supply.requestUuid
                    // Text material takes priority over lottie material for each field. With only
                    // a lottie material, its clickUri is used; with neither clickUri, the home
                    // deeplink is used.
                    val clickUri = text?.clickUri ?: lottie?.clickUri ?: "qanda://home"
                    val contentEmphasize =
                        text?.contentEmphasize ?: lottie?.subTextEmphasize
                    val lottieUrl = lottie?.lottieUri
                    // Content falls back to an empty string, while the highlight text and lottie
                    // URL can stay null.
                    val content = text?.content ?: lottie?.subText ?: ""

                    return@withContext CameraBannerType.Event(
                        Banner(
                            requestUuid = requestUuid,
                            deeplink = clickUri,
                            highlightText = contentEmphasize,
                            lottieUrl = lottieUrl,
                            text = content,
                            adInfo = ad.toAdInfo()
                        )
                    )
                }
            }

            return@withContext CameraBannerType.None
        }
    }

    /**
     * Saves the confirmation for this mode, so later checkBannerType calls return Sample.
     */
    suspend fun confirmBanner(mode: CameraMode) = withContext(Dispatchers.IO) {
        cameraLocalStoreRepository.saveBannerConfirmed(mode)
    }

    companion object
}
