/*
 * Identifies the request, question, hash and video for a paywall popup, plus an optional source
 * string; ids default to 0 or empty.
 */
package com.tortario.domain.common.model.webview

import java.io.Serializable

import mq.c_2

data class WebViewOpenPaywallPopup(
    @c_2("ocrSearchRequestId")
    val ocrSearchRequestId: String = "",
    @c_2("qbaseQuestionId")
    val qBaseQuestionId: Long = 0,
    @c_2("newbaseHashId")
    val newBaseHashId: String = "",
    @c_2("videoId")
    val videoId: Long = 0,
    @c_2("from")
    val from: String? = null
) : Serializable
