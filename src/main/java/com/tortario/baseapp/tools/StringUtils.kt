/*
 * Parses HTML strings into Spanned text, using the legacy-mode flag on Android N and later.
 */
package com.tortario.baseapp.tools

import android.os.Build
import android.text.Html
import android.text.Spanned

// HTML
fun String.fromHtmlText(): Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
} else {
    Html.fromHtml(this)
}
