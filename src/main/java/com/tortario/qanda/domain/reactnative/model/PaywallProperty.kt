/*
 * Holds paywall details; only the session id and quota left may be null.
 */
package com.tortario.qanda.domain.reactnative.model

data class PaywallProperty(
    val qnaSessionId: String? = null,
    val from: String = "",
    val sessionQuotaLeft: Long? = null,
    val mode: String = ""
)
