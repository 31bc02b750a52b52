package com.tortario.qalculator.domain.usecase

import com.tortario.qalculator.domain.repository.QalculatorRepository

class SendFeedbackCommentSearchRequestUseCase(
    private val qalculatorRepository: QalculatorRepository
)
