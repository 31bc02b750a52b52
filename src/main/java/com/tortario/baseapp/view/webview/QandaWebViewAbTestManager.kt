/*
 * Reads A/B test assignments and attaches the relevant ones to web-view URLs as a single Base64
 * query parameter.
 */
package com.tortario.baseapp.view.webview

import android.net.Uri
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.tortario.baseapp.tools.ab.AbTestUtil
import timber.log.Timber

class QandaWebViewAbTestManager {

    /**
     * Looks up each key, drops blank values and, if any remain, appends ab_groups holding URL-safe
     * Base64 of a JSON-like object; e.g. keys a and b with values x and blank yield {"a":"x"}. A
     * null or all-blank list leaves the builder untouched, and the same builder is returned either
     * way.
     */
    fun applyExperimentsToUrl(urlBuilder: Uri.Builder, experimentKeys: List<String>?): Uri.Builder {
        experimentKeys?.map {
            it to AbTestUtil.getString(it)
        }?.filter { it.second.isNotBlank() }?.takeIf { it.isNotEmpty() }?.also { experiments ->
            experiments.joinToString { "\"${it.first}\":\"${it.second}\"" }.also { abData ->
                Timber.d("AbTest local : $abData")
                "{$abData}".toByteArray().also { byteArray ->
                    urlBuilder.apply {
                        appendQueryParameter(
                            "ab_groups", Base64.encodeToString(
                                byteArray, Base64.URL_SAFE
                            )
                        )
                    }
                }
            }
        }

        return urlBuilder
    }

    /**
     * Parses the web_ab_tests value into WebViewAbTests; any failure while reading or parsing
     * yields null.
     */
    fun loadAbTests() =
        try {
            AbTestUtil.getString("web_ab_tests").let { json ->
                Gson().fromJson<WebViewAbTests>(
                    json,
                    object : TypeToken<WebViewAbTests>() {}.type
                )
            }
        } catch (t: Throwable) {
            null
        }

    data class WebViewAbTests(
        @SerializedName("srw") val srw: List<String>,

        @SerializedName("pay_lp") val payLp: List<String>
    )
}
