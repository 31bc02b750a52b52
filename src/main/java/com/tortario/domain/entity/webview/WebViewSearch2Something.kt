/*
 * Pairs a search request id with its result count for Gson mapping.
 */
package com.tortario.domain.entity.webview

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Both fields are required and non-null, with no defaults.
 */
data class WebViewSearch2Something(
    // 검색 요청의 id
    @SerializedName("ocrSearchRequestId")
    var ocrSearchRequestId: String,

    @SerializedName("resultsCount")
    var resultsCount: Int
) : Serializable
