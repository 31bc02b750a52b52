/*
 * Serializable image list with the current index; the JSON keys images, qbaseQuestionId and
 * newbaseHashId map to properties with different names.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field after currentIndex has a default, so JSON without those keys still decodes, giving
 * false, empty strings or 0L.
 */
@Serializable
data class WebViewImages(
    @SerialName("images")
    val webViewImages: ArrayList<WebViewImage>,
    val currentIndex: Int,
    val isVideoSolutionExists: Boolean = false,
    val ocrSearchRequestId: String = "",
    @SerialName("qbaseQuestionId")
    val qBaseQuestionId: Long = 0L,
    @SerialName("newbaseHashId")
    val newBaseHashId: String = "",
    val creatorId: String = "",
    val videoId: Long = 0L,
    val pageNum: Long = 0L,
    val solutionType: String = "",
)
