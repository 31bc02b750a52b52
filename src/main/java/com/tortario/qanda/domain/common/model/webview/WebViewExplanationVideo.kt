/*
 * Describes an explanation video and can be written by both kotlinx serialization and Java
 * serialization.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

/**
 * Every property has a default, so an empty object decodes, with videoSolutionId 0 and the rest
 * null.
 */
@Serializable
data class WebViewExplanationVideo(
    val videoSolutionId: Long = 0,
    val ocrSearchRequestId: String? = null,
    @SerialName("qbaseQuestionId")
    val qBaseQuestionId: Long? = null,
    @SerialName("newbaseHashId")
    val newBaseHashId: String? = null,
    val solutionType: String? = null
) : JavaSerializable
