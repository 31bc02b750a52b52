/*
 * Backs the scanner repository. It runs a predictor over a bitmap and wraps two school exam API
 * calls: one checks whether a paper recruitment accepts uploads, and one creates papers. Retrofit
 * calls are awaited as suspending functions.
 */
package com.tortario.scanner.data.repository

import android.graphics.Bitmap
import com.tortario.qanda.data.scanner.model.PredictorResult
import com.tortario.qanda.data.schoolexam.model.PaperRequest
import com.tortario.qanda.data.schoolexam.model.PaperResponse
import com.tortario.qanda.data.schoolexam.source.remote.SchoolExamApi
import com.tortario.scanner.domain.repository.ScannerRepository
import com.tortario.scanner.presentation.Predictor
import retrofit2.await
import timber.log.Timber
import javax.inject.Inject

class ScannerRepositoryImpl @Inject constructor(
    private val schoolExamApi: SchoolExamApi
) : ScannerRepository {

    override suspend fun predict(
        predictor: Predictor,
        bitmap: Bitmap
    ): PredictorResult? = kotlin.runCatching {
        // ARGB_8888이 아닌 경우 ARGB_8888로 복사한 뒤 예측
        if (bitmap.config != Bitmap.Config.ARGB_8888) {
            predictor.predict(bitmap.copy(Bitmap.Config.ARGB_8888, false))
        } else {
            predictor.predict(bitmap)
        }
    }.getOrElse {
        // Any exception thrown by the copy or the predictor is logged and becomes a null result
        // instead of being rethrown.
        Timber.d(it)
        null
    }

    override suspend fun checkPossibleUpload(paperRecruitment: String): Boolean {
        // await throws on an HTTP error or network failure, and nothing here catches it, so the
        // exception reaches the caller.
        val response = schoolExamApi.checkIsPossibleUpload(paperRecruitment).await()
        // Only the exact state "ACTIVE" counts as open for upload; every other value gives false.
        return response.state == "ACTIVE"
    }

    override suspend fun createPapers(request: PaperRequest): PaperResponse {
        return schoolExamApi.createPapers(request).await()
    }
}
