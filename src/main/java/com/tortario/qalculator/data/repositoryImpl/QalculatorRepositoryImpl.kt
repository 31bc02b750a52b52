/*
 * Adapts the REST API to the domain repository: each method passes its arguments to the matching
 * API call and suspends on it with Retrofit's await extension. A network error or a non-success
 * HTTP status therefore reaches the caller as a thrown exception. Only two methods reshape data:
 * postInputFormula wraps the formula in a request object, and postExpression packs its arguments
 * into a string map.
 */
package com.tortario.qalculator.data.repositoryImpl

import com.tortario.qalculator.data.network.InputFormulaRequest
import com.tortario.qalculator.data.network.QalculatorRestApi
import com.tortario.qalculator.domain.repository.QalculatorRepository
import javax.inject.Inject
import retrofit2.await

class QalculatorRepositoryImpl @Inject constructor(
    private val qalculatorRestApi: QalculatorRestApi
) : QalculatorRepository {

    /**
     * Returns the response body string as it is, with no parsing.
     */
    override suspend fun getQalculatorExpression(expressionId: Long): String =
        qalculatorRestApi.getQalculatorExpression(expressionId).await()

    override suspend fun sendInputFormulaHelpfulFeedback(expressionId: Long, helpful: Int) {
        qalculatorRestApi.sendInputFormulaHelpfulFeedback(expressionId, helpful).await()
    }

    override suspend fun sendOcrExpressionHelpfulFeedback(expressionId: Long, helpful: Int) {
        qalculatorRestApi.sendOcrExpressionHelpfulFeedback(expressionId, helpful).await()
    }

    /**
     * Wraps the raw formula in InputFormulaRequest and keeps only the id field of the response,
     * dropping the rest of the body.
     */
    override suspend fun postInputFormula(formula: String): Long =
        qalculatorRestApi.postInputFormula(InputFormulaRequest(formula)).await().id

    override suspend fun getQalculatorInputFormula(expressionId: Long): String =
        qalculatorRestApi.getQalculatorInputFormula(expressionId).await()

    override suspend fun sendOcrSearchRequestHelpfulFeedback(
        ocrSearchRequestId: String,
        params: HashMap<String, String>
    ) {
        qalculatorRestApi.sendOcrSearchRequestHelpfulFeedback(ocrSearchRequestId, params).await()
    }

    override suspend fun sendOcrExpressionComment(expressionId: Long, comment: String) {
        qalculatorRestApi.sendOcrExpressionComment(expressionId, comment).await()
    }

    /**
     * All three values are sent as strings, and the key for ocrSearchRequestId is always present.
     * Through Kotlin's nullable toString, a null id becomes the text "null" in the map.
     */
    override suspend fun postExpression(
        expression: String,
        locale: String,
        ocrSearchRequestId: Long?,
    ): String = qalculatorRestApi.postExpression(
        hashMapOf(
            "expression" to expression,
            "locale" to locale,
            "ocr_search_request_id" to ocrSearchRequestId.toString()
        )
    ).await()

    override suspend fun sendInputFormulaComment(expressionId: Long, comment: String) {
        qalculatorRestApi.sendInputFormulaComment(expressionId, comment).await()
    }

    override suspend fun sendOcrSearchRequestComment(
        ocrSearchRequestId: String,
        params: HashMap<String, String>
    ) {
        qalculatorRestApi.sendOcrSearchRequestComment(ocrSearchRequestId, params).await()
    }
}
