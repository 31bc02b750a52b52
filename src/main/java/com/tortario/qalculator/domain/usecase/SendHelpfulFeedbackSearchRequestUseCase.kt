package com.tortario.qalculator.domain.usecase

import com.tortario.qalculator.domain.repository.QalculatorRepository

class SendHelpfulFeedbackSearchRequestUseCase(
    private val qalculatorRepository: QalculatorRepository
)
