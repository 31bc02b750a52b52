/*
 * Contract for supplying a map of header names to their values.
 */
package com.tortario.qanda.webview

interface QandaWebViewHeadersProvider {
    fun getHeaders(): Map<String, String>
}
