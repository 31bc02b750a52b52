package com.tortario.qalculator.domain.usecase

import com.tortario.qalculator.domain.repository.QalculatorRepository

class SendFeedbackCommentExpressionUseCase(
    private val qalculatorRepository: QalculatorRepository
)
