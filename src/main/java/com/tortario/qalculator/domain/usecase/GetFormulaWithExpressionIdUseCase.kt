package com.tortario.qalculator.domain.usecase

import com.tortario.qalculator.domain.repository.QalculatorRepository

class GetFormulaWithExpressionIdUseCase(
    private val qalculatorRepository: QalculatorRepository
)
