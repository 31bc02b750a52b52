/*
 * Runs on-device prediction on the IO dispatcher and returns the location together with the
 * elapsed wall-clock milliseconds.
 */
package com.tortario.crop.domain.usecase

import android.graphics.Bitmap
import com.tortario.crop.domain.repository.AutoCropRepository
import com.tortario.crop.presentation.Predictor
import com.tortario.qanda.data.autocrop.model.Location
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetClientAutoCropUseCase @Inject constructor(private val autoCropRepository: AutoCropRepository<Bitmap>) {

    suspend operator fun invoke (predictor: Predictor, bitmap: Bitmap): Pair<Location?, Long> = withContext(
        Dispatchers.IO) {
        val startOn = System.currentTimeMillis()
        val math = autoCropRepository.predict(predictor, bitmap)
        // Timing covers only the predict call, and a null location passes through unchanged; for
        // example, a 120 ms call with no result yields Pair(null, 120).
        Pair(math, System.currentTimeMillis() - startOn)
    }

}
