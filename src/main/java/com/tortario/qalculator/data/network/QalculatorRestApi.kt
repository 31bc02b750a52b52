package com.tortario.qalculator.data.network

import fw.b_2
import jw.a_2
import jw.c_2
import jw.e_2
import jw.f_2
import jw.o_2
import jw.s_2

interface QalculatorRestApi {
    /**
     * The pair version=2 and editor_version=2 is fixed in the path here and in postInputFormula.
     */
    @f_2("/api/v3/question/input_formula/{id}/?version=2&editor_version=2")
    fun getQalculatorInputFormula(
        @s_2("id") questionId: Long
    ): b_2<String>

    @f_2("/api/v3/ocr/ocr_expression/{id}/solution/?format_version=2")
    fun getQalculatorExpression(
        @s_2("id") questionId: Long
    ): b_2<String>

    @o_2("/api/v3/question/input_formula/?version=2&editor_version=2")
    fun postInputFormula(
        @a_2 question: InputFormulaRequest
    ):b_2<InputFormulaResponse>

    /**
     * The body is a raw string map, so its keys are not checked at compile time.
     */
    @o_2("/qed-service/qalculator/qalculator")
    fun postExpression(
        @a_2 qed: HashMap<String,String>
    ):b_2<String>

    /**
     * The {formula_id} placeholder must match the name on questionId; helpful is sent as an Int.
     */
    @e_2
    @o_2("/api/v3/question/input_formula/{formula_id}/helpful_feedback/")
    fun sendInputFormulaHelpfulFeedback(
        @s_2("formula_id") questionId: Long,
        @c_2("helpful") helpful: Int
    ): b_2<Unit>

    @e_2
    @o_2("/api/v3/question/input_formula/{formula_id}/comment/")
    fun sendInputFormulaComment(
        @s_2("formula_id") questionId: Long,
        @c_2("content") content: String
    ): b_2<Unit>

    @e_2
    @o_2("/api/v3/ocr/ocr_expression/{ocr_expression_id}/helpful_feedback/")
    fun sendOcrExpressionHelpfulFeedback(
        @s_2("ocr_expression_id") questionId: Long,
        @c_2("helpful") helpful: Int
    ): b_2<Unit>

    @e_2
    @o_2("/api/v3/ocr/ocr_expression/{ocr_expression_id}/comment/")
    fun sendOcrExpressionComment(
        @s_2("ocr_expression_id") questionId: Long,
        @c_2("content") content: String
    ): b_2<Unit>

    /**
     * Unlike the Long ids above, this id is a String, and the body is a free-form string map.
     */
    @o_2("/search-service/api/v1/ocr/search/{ocrSearchRequestId}/qalculator/feedback/")
    fun sendOcrSearchRequestHelpfulFeedback(
        @s_2("ocrSearchRequestId") questionId: String,
        @a_2 body: HashMap<String, String>
    ): b_2<Unit>

    @o_2("/search-service/api/v1/ocr/search/{ocrSearchRequestId}/qalculator/report/")
    fun sendOcrSearchRequestComment(
        @s_2("ocrSearchRequestId") questionId: String,
        @a_2 body: HashMap<String, String>
    ): b_2<Unit>
}
