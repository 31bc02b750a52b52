/*
 * Holds a question option repository as a public property and declares no methods of its own.
 */
package com.tortario.qanda.domain.qna.usecase

import com.tortario.qanda.domain.qna.repository.QnaQuestionOptionRepository

class GetQuestionOptionNameUseCase(
    val repository: QnaQuestionOptionRepository
)
