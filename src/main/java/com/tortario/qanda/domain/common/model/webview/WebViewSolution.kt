package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

/**
 * Serialized by property name, so renaming a field changes its key.
 */
@Serializable
data class WebViewSolution(
    val ocrSearchRequestId: String, // OCR 검색요청 id
    val latex: String, // 검색한 문제 latex
    val pageNumber: Int, // 다중 문제인경우 문제 번호
    val index: Int, // 다중 풀이 검색의 경우 문제에 대해 풀이 번호
    val sendingQalculatorFull: String
)
