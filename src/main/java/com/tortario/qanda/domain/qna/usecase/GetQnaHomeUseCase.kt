/*
 * Fetches the QnA home data from the repository and returns it, or any thrown exception, as a
 * Result.
 */
package com.tortario.qanda.domain.qna.usecase

import com.tortario.qanda.domain.qna.model.QnaHome
import com.tortario.qanda.domain.qna.repository.QnaRepository
import javax.inject.Inject

class GetQnaHomeUseCase @Inject constructor(
    private val repository: QnaRepository
) {
    suspend operator fun invoke(): Result<QnaHome> {
        return runCatching {
            repository.getHome()
        }
    }
}
