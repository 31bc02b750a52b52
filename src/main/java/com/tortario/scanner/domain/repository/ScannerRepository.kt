/*
 * Declares the scanner operations the use cases rely on: predicting a result from a bitmap,
 * checking whether uploads are open, and creating papers.
 */
package com.tortario.scanner.domain.repository

import android.graphics.Bitmap
import com.tortario.qanda.data.scanner.model.PredictorResult
import com.tortario.qanda.data.schoolexam.model.PaperRequest
import com.tortario.qanda.data.schoolexam.model.PaperResponse
import com.tortario.scanner.presentation.Predictor

interface ScannerRepository {
    /**
     * A null result means no prediction was obtained.
     */
    suspend fun predict(
        predictor: Predictor,
        bitmap: Bitmap
    ): PredictorResult?

    suspend fun checkPossibleUpload(
        paperRecruitment: String
    ): Boolean

    suspend fun createPapers(
        request: PaperRequest
    ): PaperResponse
}
