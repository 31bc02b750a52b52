package com.tortario.qalculator.domain.usecase

import com.tortario.qalculator.domain.repository.QalculatorRepository

class SendHelpfulFeedbackExpressionUseCase(
    private val qalculatorRepository: QalculatorRepository
)
