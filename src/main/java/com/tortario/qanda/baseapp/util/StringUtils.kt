package com.tortario.qanda.baseapp.util

import android.os.Build
import android.text.Html
import android.text.Spanned
import okio.ByteString.Companion.encodeUtf8
import java.security.MessageDigest
import kotlin.text.Charsets

const val ZERO = 0
private val uuidPattern =
    "[A-Za-z0-9]{8}-[A-Za-z0-9]{4}-[A-Za-z0-9]{4}-[A-Za-z0-9]{4}-[A-Za-z0-9]{12}".toRegex()

/**
 * FROM_HTML_MODE_LEGACY keeps parsing the same as the pre-N single-argument call.
 */
fun String.toSpanned(): Spanned =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
    }

/**
 * SHA-256 of the UTF-8 bytes as hex: always 64 lowercase characters.
 */
fun String.sha256Hex(): String =
    encodeUtf8()
        .sha256()
        .hex()

// Packs the first 8 bytes of the MD5 digest into a big-endian long.
fun String.md5Long(): Long {
    val digest = MessageDigest.getInstance("MD5").digest(toByteArray(Charsets.UTF_8))
    var value = 0L
    for (i in 0 until 8) {
        // Masking with 0xff drops sign extension, so byte -1 adds 0xff rather than all ones.
        value = (value shl 8) or (digest[i].toLong() and 0xffL)
    }
    return value
}

fun String?.nullIfBlank(): String? =
    if (this == null || isBlank()) null else this
