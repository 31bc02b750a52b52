package com.tortario.qalculator.domain.usecase

import com.tortario.qalculator.domain.repository.QalculatorRepository

class GetFormulaWithFormulaIdUseCase(
    private val qalculatorRepository: QalculatorRepository
)
