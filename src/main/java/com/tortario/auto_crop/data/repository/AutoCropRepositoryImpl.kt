/*
 * Exposes the auto-crop flag, remaining value and count as properties read from and written to
 * LocalStore, and runs remote detection through AutoCropApi. Detection wraps the bitmap in a
 * payload, awaits the Retrofit call and converts the returned detections into DetectionResult
 * items.
 */
package com.tortario.auto_crop.data.repository

import android.graphics.Bitmap
import com.tortario.auto_crop.data.network.AutoCropApi
import com.tortario.qanda.data.common.source.local.LocalStore
import cropdto.toDetectionResults
import cropmodel.DetectionResult
import croprepository.AutoCropRepository
import imagebody.BitmapPayload
import logging.Logger
import retrofit2.await

class AutoCropRepositoryImpl(
    private val autoCropApi: AutoCropApi,
    private val localStore: LocalStore,
) : AutoCropRepository<Bitmap> {

    override var isFlagged: Boolean
        get() = localStore.isAutoCropFlagged
        set(value) {
            localStore.isAutoCropFlagged = value
        }

    override val remaining: Int
        get() = localStore.autoCropRemaining

    override var count: Int
        get() = localStore.autoCropCount
        set(value) {
            localStore.autoCropCount = value
        }

    /**
     * Any exception from the request, the await or the conversion is logged and turned into an
     * empty list, so callers see a failure the same way as an image with no detections.
     */
    override suspend fun detect(bitmap: Bitmap): List<DetectionResult> =
        runCatching {
            autoCropApi.detect(BitmapPayload(bitmap)).await().detections.toDetectionResults()
        }
            .onFailure { Logger.d(it) }
            .getOrElse { emptyList() }
}
