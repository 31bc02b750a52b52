/*
 * Carries the paywall settings for a video sneak peek, read from JSON by Gson.
 */
package com.tortario.domain.entity.webview

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The seconds value is nullable, so it may be absent even when the forced flag is set.
 */
data class WebViewExplanationVideoSneakPeek(
    @SerializedName("forced_paywall")
    var forcedPaywall: Boolean,

    @SerializedName("show_paywall_after_seconds")
    var showPaywallAfterSeconds: Int?
) : Serializable
