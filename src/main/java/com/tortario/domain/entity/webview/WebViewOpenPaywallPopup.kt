/*
 * Holds the ids sent when a paywall popup opens; every field has a default, so it can be built
 * with no arguments.
 */
package com.tortario.domain.entity.webview

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only from is nullable, and the ids fall back to an empty string or zero.
 */
data class WebViewOpenPaywallPopup(
  // 검색 요청의 id
  @SerializedName("ocrSearchRequestId")
  val ocrSearchRequestId: String = "",

  // 질문의 id
  @SerializedName("qbaseQuestionId")
  val qBaseQuestionId: Long = 0L,

  @SerializedName("newbaseHashId")
  val newBaseHashId: String = "",

  @SerializedName("from")
  val from: String? = null
) : Serializable
