/*
 * Plain data holder for a question's agent, crop data list, mode, entry point and optional
 * recommended category.
 */
package com.tortario.qanda.domain.aisearch.model

data class QuestionInfo(
    val agent: String,
    val cropDataList: ArrayList<Any>,
    val mode: String,
    val entryPoint: String,
    val recommendedCategory: String?
)
