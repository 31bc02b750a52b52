/*
 * Serializable Gson model of a pairing share sent from a web view, holding message text, image,
 * link and button title.
 */
package com.tortario.domain.entity.webview

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class WebViewSendPairingKakao(
    @SerializedName("text") var text: String,
    @SerializedName("imageUrl") var imageUrl: String,
    @SerializedName("link") var link: String,
    @SerializedName("buttonTitle") var buttonTitle: String
) : Serializable
