/*
 * Fetches formula text for a formula id, which goes to the repository's input formula lookup
 * rather than the expression lookup.
 */
package com.tortario.qalculator.domain.usecase

import com.tortario.qalculator.domain.repository.QalculatorRepository
import javax.inject.Inject

class GetFormulaWithFormulaIdUseCase @Inject constructor(
    private val qalculatorRepository: QalculatorRepository
) {
    suspend fun getFormulaWithFormulaId(formulaId: Long): String =
        qalculatorRepository.getQalculatorInputFormula(formulaId)
}
