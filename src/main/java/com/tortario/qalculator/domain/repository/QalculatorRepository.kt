/*
 * Declares the suspending operations the domain layer uses to fetch formulas and expressions by
 * id, submit new ones, and send helpful or comment feedback. Most are keyed by a Long id, while
 * search requests take a String id plus a map of parameters.
 */
package com.tortario.qalculator.domain.repository

interface QalculatorRepository {
    suspend fun getQalculatorExpression(expressionId: Long): String

    suspend fun sendInputFormulaHelpfulFeedback(expressionId: Long, helpful: Int)

    suspend fun sendOcrExpressionHelpfulFeedback(expressionId: Long, helpful: Int)

    suspend fun postInputFormula(formula: String): Long

    suspend fun getQalculatorInputFormula(expressionId: Long): String

    suspend fun sendOcrSearchRequestHelpfulFeedback(
        ocrSearchRequestId: String,
        params: HashMap<String, String>
    )

    suspend fun sendOcrExpressionComment(expressionId: Long, comment: String)

    suspend fun postExpression(
        expression: String,
        locale: String,
        ocrSearchRequestId: Long?
    ): String

    suspend fun sendInputFormulaComment(expressionId: Long, comment: String)

    suspend fun sendOcrSearchRequestComment(
        ocrSearchRequestId: String,
        params: HashMap<String, String>
    )
}
