/*
 * Sends a dummy auto-crop request with a probability read from Firebase Remote Config and ignores
 * its result; a missing or non-numeric rate counts as zero, so nothing is sent.
 */
package com.tortario.auto_crop.domain.usecase

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tortario.autocrop.data.source.AutoCropDataSource
import kotlin.random.Random

class RequestDummyAutoCropUseCase(private val autoCropDataSource: AutoCropDataSource) {
    suspend operator fun invoke() {
        val RATE_REQUEST_DUMMY_AUTO_CROP = FirebaseRemoteConfig.getInstance().getString("auto_crop_dummy_request_rate")
        val float = RATE_REQUEST_DUMMY_AUTO_CROP.toFloatOrNull() ?: 0f
        // nextFloat is in [0, 1), so a rate of 0.25 sends about one call in four, 1 or more always
        // sends, and 0 or less never does.
        if (Random.nextFloat() < float) {
            // 결괏값은 신경쓰지 않습니다.
            autoCropDataSource.dummyRequest.execute()
        }
    }
}
