/*
 * Paywall settings for a preview of an explanation video, read by Gson. forcedPaywall can be set
 * from outside, while the delay in seconds can only be read.
 */
package com.tortario.qanda.domain.common.model.webview

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WebViewExplanationVideoSneakPeek : Serializable {
    @SerializedName("forced_paywall")
    var forcedPaywall: Boolean = false

    /**
     * This is null when the key is absent. equals treats null and 0 as different, although both
     * add 0 to the hash.
     */
    @SerializedName("show_paywall_after_seconds")
    var showPaywallAfterSeconds: Int? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebViewExplanationVideoSneakPeek) return false

        if (forcedPaywall != other.forcedPaywall) return false
        if (showPaywallAfterSeconds != other.showPaywallAfterSeconds) return false

        return true
    }

    override fun hashCode(): Int {
        var result = if (forcedPaywall) 1 else 0
        result = 31 * result + (showPaywallAfterSeconds?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WebViewExplanationVideoSneakPeek(forcedPaywall=$forcedPaywall, showPaywallAfterSeconds=$showPaywallAfterSeconds)"
    }
}
