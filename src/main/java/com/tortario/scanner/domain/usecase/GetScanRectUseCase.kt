/*
 * Runs the predictor on a bitmap through the repository on the IO dispatcher. It returns the
 * prediction, or null when prediction fails, because the repository swallows its exceptions.
 */
package com.tortario.scanner.domain.usecase

import android.graphics.Bitmap
import com.tortario.qanda.data.scanner.model.PredictorResult
import com.tortario.scanner.domain.repository.ScannerRepository
import com.tortario.scanner.presentation.Predictor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class GetScanRectUseCase @Inject constructor(
    private val scannerRepository: ScannerRepository
) {
    suspend operator fun invoke(predictor: Predictor, bitmap: Bitmap): PredictorResult? = withContext(Dispatchers.IO) {
        scannerRepository.predict(predictor, bitmap)
    }
}
