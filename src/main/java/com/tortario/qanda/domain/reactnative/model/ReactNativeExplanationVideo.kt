/*
 * Identifies an explanation video by solution id, which defaults to 0, plus four optional nullable
 * references.
 */
package com.tortario.qanda.domain.reactnative.model

data class ReactNativeExplanationVideo(
    val videoSolutionId: Long = 0,
    val ocrSearchRequestId: String? = null,
    val qbaseQuestionId: Long? = null,
    val newbaseHashId: String? = null,
    val solutionType: String? = null
)
