/*
 * Fetches the formula text for an expression id by passing it straight to the repository's
 * expression lookup and returning the string unchanged.
 */
package com.tortario.qalculator.domain.usecase

import com.tortario.qalculator.domain.repository.QalculatorRepository
import javax.inject.Inject

class GetFormulaWithExpressionIdUseCase @Inject constructor(
    private val qalculatorRepository: QalculatorRepository
) {
    suspend fun getFormulaWithExpressionId(expressionId: Long): String =
        qalculatorRepository.getQalculatorExpression(expressionId)
}
