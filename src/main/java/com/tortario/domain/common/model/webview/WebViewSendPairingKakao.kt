/*
 * Fields for a Kakao pairing message: an optional title and description, plus an image URL, link
 * and button title that default to empty strings.
 */
package com.tortario.domain.common.model.webview

import java.io.Serializable

import mq.c_2

data class WebViewSendPairingKakao(
    @c_2("title")
    val title: String? = null,
    @c_2("description")
    val description: String? = null,
    @c_2("imageUrl")
    val imageUrl: String = "",
    @c_2("link")
    val link: String = "",
    @c_2("buttonTitle")
    val buttonTitle: String = ""
) : Serializable
