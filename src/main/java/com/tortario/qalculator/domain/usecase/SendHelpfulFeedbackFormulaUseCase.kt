package com.tortario.qalculator.domain.usecase

import com.tortario.qalculator.domain.repository.QalculatorRepository

class SendHelpfulFeedbackFormulaUseCase(
    private val qalculatorRepository: QalculatorRepository
)
