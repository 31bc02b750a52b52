package com.tortario.qanda.baseapp.util

import android.content.Context
import android.net.Uri
import com.tortario.qanda.data.common.source.local.LocalStore

/**
 * An address the server sent without scheme and host (e.g. "images/a.png") becomes an absolute one
 * on the server's base URL (LocalStore.baseUrl); an absolute address is returned as is, null stays
 * null. Written from its caller (ParentPaymentActivity's Kakao share image).
 */
fun Context.asAbsoluteUrlWithServerAddress(url: String?): String? {
    if (url == null) return null
    if (Uri.parse(url).scheme != null) return url
    val base = LocalStore(this).baseUrl ?: return url
    return base.trimEnd('/') + "/" + url.trimStart('/')
}
