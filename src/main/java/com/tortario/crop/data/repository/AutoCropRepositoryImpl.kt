/*
 * Runs auto-crop on a bitmap, either with an on-device Predictor or by posting it to a remote crop
 * API, and keeps a stored flag that gates the local path. Both crop paths first shrink the image
 * so its longer side is at most 640 pixels. Both then swallow any failure: predict returns null
 * and fetchServerCrop an empty list. isEnabled reads the flag, defaulting to true, and release
 * counts timeouts in the same store and clears the flag on the fifth.
 */
package com.tortario.crop.data.repository

import android.graphics.Bitmap

import androidx.annotation.WorkerThread

import com.tortario.crop.domain.repository.AutoCropRepository
import com.tortario.crop.presentation.Predictor
import com.tortario.qanda.data.autocrop.mapper.toLocation
import com.tortario.qanda.data.autocrop.model.Location
import com.tortario.qanda.data.autocrop.source.remote.AutoCropApi
import com.tortario.qanda.data.common.model.BitmapRequestBody
import com.tortario.qanda.data.common.source.local.PermanentLocalStore
import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.tracker.Tracker

import java.io.Serializable
import javax.inject.Inject
import kotlin.math.max

import retrofit2.await

import timber.log.Timber

class AutoCropRepositoryImpl @Inject constructor(
    private val permanentLocalStore: PermanentLocalStore,
    @FirebaseEvent firebaseTracker: Tracker,
    private val autoCropApi: AutoCropApi
) : AutoCropRepository<Bitmap> {

    override fun isEnabled(): Boolean {
        return permanentLocalStore.getBoolean("is_enabled_local_auto_crop", true)
    }

    /**
     * Downscales the bitmap, makes sure it is ARGB_8888, then hands it to the predictor, so a
     * large input is predicted on the scaled copy rather than the caller's bitmap.
     */
    @WorkerThread
    override suspend fun predict(predictor: Predictor, params: Bitmap?): Location? {
        // Any exception while scaling or predicting is logged and becomes null, and because
        // runCatching is inline, the early return for a missing bitmap leaves predict itself.
        return runCatching {
            // A missing bitmap gives no location.
            var origin = params ?: return null
            with(origin) {
                val nWidth = width.toFloat()
                val nHeight = height.toFloat()
                val ratio = nWidth / nHeight
                val targetSize = 640L
                // Clamping with targetSize means a bitmap whose longer side is 640 or less keeps
                // its size, and only larger ones are scaled.
                val maxLength = max(max(nWidth, nHeight).toLong(), targetSize)
                if (maxLength > targetSize) {
                    // Landscape fixes the width at 640 and anything else fixes the height:
                    // 1280x960 becomes 640x480, 960x1280 becomes 480x640, and a 1000x1000 square
                    // takes the else branch to 640x640.
                    if (ratio > 1) {
                        origin =
                            Bitmap.createScaledBitmap(
                                origin,
                                targetSize.toInt(),
                                (nHeight * targetSize / nWidth).toInt(),
                                true
                            )
                    } else {
                        origin =
                            Bitmap.createScaledBitmap(
                                origin,
                                (nWidth * targetSize / nHeight).toInt(),
                                targetSize.toInt(),
                                true
                            )
                    }
                }
            }

            // Other configs are first copied into an immutable ARGB_8888 bitmap.
            if (origin.config != Bitmap.Config.ARGB_8888) {
                val bmp = origin.copy(Bitmap.Config.ARGB_8888, false)
                predictor.predict(bmp)
            } else {
                predictor.predict(origin)
            }
        }.onFailure {
            Timber.d(it)
        }.getOrNull()
    }

    /**
     * Called once per timeout, this increments the stored count, and putInt takes the value before
     * the key.
     */
    override fun release() {
        permanentLocalStore.putInt(
            permanentLocalStore.preferences.getInt("auto_crop_timeout_count", 0) + 1,
            "auto_crop_timeout_count"
        )
        // Local auto crop is turned off once it has timed out five times.
        if (permanentLocalStore.preferences.getInt("auto_crop_timeout_count", 0) == 5) {
            permanentLocalStore.putBoolean("is_enabled_local_auto_crop", false)
        }
    }

    /**
     * Uses the same 640-pixel downscale as predict but skips the ARGB_8888 conversion, then
     * uploads the bitmap and maps each returned crop to a Location.
     */
    @WorkerThread
    override suspend fun fetchServerCrop(params: Bitmap): Serializable {
        // Network, scaling or mapping failures are not logged here; they yield an empty list,
        // which is cast to Serializable like a successful result.
        return runCatching {
            val nWidth = params.width.toFloat()
            val nHeight = params.height.toFloat()
            val ratio = nWidth / nHeight
            val targetSize = 640L
            val maxLength = max(max(nWidth, nHeight).toLong(), targetSize)
            val origin = if (maxLength > targetSize) {
                if (ratio > 1) {
                    Bitmap.createScaledBitmap(
                        params,
                        targetSize.toInt(),
                        (nHeight * targetSize / nWidth).toInt(),
                        true
                    )
                } else {
                    Bitmap.createScaledBitmap(
                        params,
                        (nWidth * targetSize / nHeight).toInt(),
                        targetSize.toInt(),
                        true
                    )
                }
            } else {
                params
            }
            val requestBody = BitmapRequestBody(origin)
            autoCropApi.predict(requestBody).await().autoCrop.map {
                it.toLocation()
            }
        }.getOrDefault(emptyList()) as Serializable
    }

    companion object
}
