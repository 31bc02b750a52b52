/*
 * Loads a URL into a WebView and attaches a Bearer Authorization header only when a token is given
 * and the URL's host belongs to one of two fixed domains. The QandaWebView variant also sends
 * extra header pairs in either case.
 */
package com.tortario.qanda.baseapp.ui.webview

import android.webkit.WebView
import java.net.URI

private fun isQandaHost(url: String): Boolean {
    // An unparsable URL or one without a host counts as foreign. The host is lowercased and must
    // equal a domain or end with a dot plus that domain, so "api.qanda.ai" matches while
    // "notqanda.ai" does not.
    val host = runCatching { URI(url).host }.getOrNull()?.lowercase() ?: return false
    return listOf("qanda.ai", "qanda-ai.dev").any { host == it || host.endsWith(".$it") }
}

// The Bearer header is only attached for Qanda hosts.
fun WebView.loadUrlWithAuth(url: String, accessToken: String?) {
    if (!isQandaHost(url) || accessToken == null) {
        loadUrl(url)
    } else {
        loadUrl(
            url,
            mapOf(
                "Authorization" to "Bearer $accessToken"
            )
        )
    }
}

fun QandaWebView.loadUrlWithAuthAndOptions(url: String, accessToken: String?, vararg options: Pair<String, String>) {
    if (!isQandaHost(url) || accessToken == null) {
        loadUrl(url, options.toMap())
    } else {
        val headers = mapOf(
            "Authorization" to "Bearer $accessToken"
        )
        val concat = if (headers.isEmpty()) {
            options.toMap()
        } else {
            // Options are added after the bearer header, so an option keyed Authorization replaces
            // it.
            headers + options.associate {
                it.first to it.second
            }
        }
        loadUrl(
            url,
            concat
        )
    }
}
