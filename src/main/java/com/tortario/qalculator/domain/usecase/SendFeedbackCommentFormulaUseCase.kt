package com.tortario.qalculator.domain.usecase

import com.tortario.qalculator.domain.repository.QalculatorRepository

class SendFeedbackCommentFormulaUseCase(
    private val qalculatorRepository: QalculatorRepository
)
