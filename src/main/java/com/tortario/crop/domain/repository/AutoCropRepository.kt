/*
 * Declares the auto crop contract: an enabled check, on-device prediction with a predictor, a
 * release call and a server crop request.
 */
package com.tortario.crop.domain.repository

import android.graphics.Bitmap
import com.tortario.crop.presentation.Predictor
import com.tortario.qanda.data.autocrop.model.Location
import java.io.Serializable

interface AutoCropRepository<T> {

    fun isEnabled(): Boolean

    suspend fun predict(predictor: Predictor, bitmap: Bitmap?): Location?

    fun release()

    /**
     * The result is typed only as Serializable, so callers must cast it to the shape they expect.
     */
    suspend fun fetchServerCrop(bitmap: Bitmap): Serializable
}
