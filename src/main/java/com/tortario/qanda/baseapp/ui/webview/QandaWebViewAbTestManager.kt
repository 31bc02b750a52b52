package com.tortario.qanda.baseapp.ui.webview

import android.net.Uri
import android.util.Base64
import com.tortario.qanda.baseapp.util.AbTestUtil
import com.tortario.qanda.data.common.util.getDefaultJson
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import timber.log.Timber

object QandaWebViewAbTestManager {

    @Serializable
    data class WebViewAbTests(
        @SerialName("srw")
        val srw: List<String>,

        @SerialName("pay_lp")
        val payLp: List<String>,

        @SerialName("paywall_web")
        val paywallWeb: List<String>
    )

    fun loadWebViewAbTests(): WebViewAbTests? {
        return runCatching {
            val json = AbTestUtil.getAbTestString("web_ab_tests")
            getDefaultJson().decodeFromString<WebViewAbTests>(json)
        }.onFailure {
            Timber.e(it)
        }.getOrNull()
    }

    fun applyExperimentsToUrl(urlBuilder: Uri.Builder, experiments: List<String>?) {
        experiments?.map { it to AbTestUtil.getAbTestString(it) }
            ?.filter { it.second.isNotBlank() }
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                val params = it.joinToString { (key, value) -> "" + key + "" + value + "" }
                Timber.d("AbTest local : $params")
                urlBuilder.appendQueryParameter(
                    "ab_groups",
                    Base64.encodeToString("{$params}".toByteArray(Charsets.UTF_8), Base64.URL_SAFE)
                )
            }
    }
}
