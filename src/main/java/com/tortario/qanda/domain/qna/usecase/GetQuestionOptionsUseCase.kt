/*
 * Keeps a question-option preset repository and declares no members.
 */
package com.tortario.qanda.domain.qna.usecase

import com.tortario.qanda.domain.qna.repository.QnaQuestionOptionPresetRepository

class GetQuestionOptionsUseCase(
    private val repository: QnaQuestionOptionPresetRepository
)
