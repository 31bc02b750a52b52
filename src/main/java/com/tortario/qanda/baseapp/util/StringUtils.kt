package com.tortario.qanda.baseapp.util

import android.content.Context
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Html
import android.text.Spanned
import androidx.annotation.StringRes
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

/**
 * The string resource with each %s (or %1$s, %2$s ...) replaced by the matching argument, keeping
 * the arguments' spans: getString would flatten them to plain text.
 */
fun Context.getSpannedString(@StringRes resId: Int, vararg formatArgs: CharSequence): Spanned {
    val builder = SpannableStringBuilder(getString(resId))
    val placeholders = Regex("%(\\d+)\\\$s|%s").findAll(builder).toList()
    var nextIndex = 0
    val argIndices = placeholders.map { it.groupValues[1].toIntOrNull()?.minus(1) ?: nextIndex++ }
    // Replaced from the end so the earlier placeholders keep their offsets.
    placeholders.zip(argIndices).asReversed().forEach { (match, index) ->
        builder.replace(match.range.first, match.range.last + 1, formatArgs.getOrElse(index) { "" })
    }
    return builder
}
