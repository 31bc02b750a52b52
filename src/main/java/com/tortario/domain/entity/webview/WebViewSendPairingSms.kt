/*
 * Serializable Gson model of a pairing SMS from a web view, holding body text, request URL and
 * subject.
 */
package com.tortario.domain.entity.webview

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class WebViewSendPairingSms(
    @SerializedName("text") var text: String,
    @SerializedName("request_url") var requestUrl: String,
    @SerializedName("subject") var subject: String
) : Serializable
