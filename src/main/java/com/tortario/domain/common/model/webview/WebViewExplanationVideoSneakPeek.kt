/*
 * Holds sneak-peek paywall settings: a mutable forced-paywall flag that starts false and an
 * optional delay in seconds.
 */
package com.tortario.domain.common.model.webview

import java.io.Serializable

import mq.c_2

data class WebViewExplanationVideoSneakPeek(
    @c_2("forced_paywall")
    var forcedPaywall: Boolean = false,
    @c_2("show_paywall_after_seconds")
    val showPaywallAfterSeconds: Int? = null
) : Serializable
