/*
 * Adds URL spans to a TextView's text for each match of a pattern and makes them clickable. Each
 * match goes through the transform filter. The scheme is prepended only when the result does not
 * already start with it, and the span covers the original match range rather than the rewritten
 * text. The text and movement method are replaced only when at least one match was found, so text
 * with no matches is left untouched.
 */
package com.tortario.qanda.baseapp.util

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.widget.TextView
import java.util.regex.Matcher
import java.util.regex.Pattern

class LinkifyRemoveLowerCase : Linkify() {
    companion object {
        fun linkifyText(text: TextView, pattern: Pattern, scheme: String, transformFilter: Linkify.TransformFilter) {
            val spannable: Spannable = SpannableString.valueOf(text.getText())
            val prefixes = arrayOf(scheme)
            val m: Matcher = pattern.matcher(spannable)
            var hasMatches = false
            while (m.find()) {
                val start: Int = m.start()
                val end: Int = m.end()
                val originalUrl = m.group(0)
                var url = transformFilter.transformUrl(m, originalUrl)
                // Case-sensitive prefix check, so the URL keeps its own case
                val matchFound =
                    prefixes.any { url.startsWith(it) }

                // Example: with scheme "s:", the transformed value "abc" becomes "s:abc", while
                // "s:abc" stays as it is.
                if (!matchFound) {
                    val prefix = prefixes.getOrNull(0)

                    if (prefix != null) {
                        url = "$prefix$url"
                    }
                }
                val span = URLSpan(url)
                spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                hasMatches = true
            }
            if (hasMatches) {
                text.setText(spannable)
                var method = text.getMovementMethod()
                // A view whose linksClickable flag is off keeps its movement method, and its spans
                // do not respond to taps.
                if (method == null || method !is LinkMovementMethod) {
                    if (text.getLinksClickable()) {
                        text.setMovementMethod(LinkMovementMethod.getInstance())
                    }
                }
            }
        }
    }
}
