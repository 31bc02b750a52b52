/*
 * Pairs a search request id with a result count, defaulting to an empty id and 0.
 */
package com.tortario.domain.common.model.webview

import java.io.Serializable

import mq.c_2

data class WebViewSearch2Something(
    @c_2("ocrSearchRequestId")
    val ocrSearchRequestId: String = "",
    @c_2("resultsCount")
    val resultsCount: Int = 0
) : Serializable
