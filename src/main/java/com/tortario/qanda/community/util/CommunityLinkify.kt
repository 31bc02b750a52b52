/*
 * Finds URL-like text in a TextView with a regex and turns each match into a clickable URLSpan.
 * With withHttps the host part accepts any domain-like name; otherwise it must end in the caller's
 * hosts. The transform filter supplies the URL each span opens. On Android P and later the
 * platform Linkify applies the spans; on older versions matches are scanned by hand into a
 * Spannable copy, which is written back with a link movement method only when something matched.
 */
package com.tortario.qanda.community.util

import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.widget.TextView
import androidx.core.text.util.LinkifyCompat

fun TextView.linkifyHostUrls(hosts: String, withHttps: Boolean) {
    val httpPrefix = "(http(s)?://)?"
    // The generic host is a name of 2–256 allowed characters plus a 2–6 letter lowercase suffix,
    // so "example.com/a?b=1" matches with "/a?b=1" taken by the trailing path group.
    val hostPattern = if (withHttps) {
        "([a-zA-Z0-9@:%._+~#=-]{2,256}\\.[a-z]{2,6})"
    } else {
        // A blank hosts string returns before any pattern is built, so nothing is linked; hosts is
        // spliced in unescaped, so it is read as regex syntax, such as alternatives separated by
        // "|".
        if (withHttps || hosts.isBlank()) return
        "([a-zA-Z0-9@:%._+~#=-]*)($hosts)"
    }
    val pattern = "$httpPrefix$hostPattern([a-zA-Z0-9@:%_+.~#?&/=-]*)"
    // Let's create the Pattern used to recognize URL matches
    val urlPattern = pattern.toPattern()
    // Filter that turns each matched text into the URL to open.
    val urlFilter = Linkify.TransformFilter { _, matchingText ->
        if (matchingText.startsWith("http")) {
            matchingText
        } else {
            "http://$matchingText"
        }
    }

    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
            // Spans are added straight onto the TextView, using the transform filter and no match
            // filter.
            Linkify.addLinks(
                this, urlPattern, "",
                null, urlFilter
            )
        }

        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> LinkifyCompat.addLinks(
            this, urlPattern, "", null,
            null, urlFilter
        )

        else -> {
            // A Spannable copy is needed because spans cannot be set on plain text; the view's
            // text is replaced only after at least one match.
            val s: Spannable = SpannableString.valueOf(text)
            var hasMatches = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                hasMatches = LinkifyCompat.addLinks(s, urlPattern, "", null, null, urlFilter)
            } else {
                // Add the URL spans by hand
                val schemes = arrayOf("".lowercase())
                val matcher = urlPattern.matcher(s)
                while (matcher.find()) {
                    val start = matcher.start()
                    val end = matcher.end()
                    // A match with no group text is skipped instead of producing an empty span.
                    var match = matcher.group(0)?.let { matchingText ->
                        urlFilter.transformUrl(matcher, matchingText)
                    } ?: continue

                    // The scheme prefix is rewritten to the listed spelling when it differs only
                    // in case, or the first listed scheme is prepended when none matches.
                    var schemeFound = false
                    for (scheme in schemes) {
                        if (match.regionMatches(0, scheme, 0, scheme.length, ignoreCase = true)) {
                            schemeFound = true
                            if (!match.regionMatches(0, scheme, 0, scheme.length)) {
                                match = scheme + match.substring(scheme.length)
                            }
                            break
                        }
                    }
                    if (!schemeFound) {
                        match = schemes[0] + match
                    }
                    // Exclusive bounds keep text typed at either edge out of the link.
                    s.setSpan(URLSpan(match), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    hasMatches = true
                }
            }
            if (hasMatches) {
                text = s
                val effectiveMovementMethod = movementMethod
                // A movement method is installed only when the view has no LinkMovementMethod;
                // without one the spans do not respond to taps.
                if (effectiveMovementMethod == null ||
                    effectiveMovementMethod !is LinkMovementMethod
                ) {
                    if (linksClickable) movementMethod = LinkMovementMethod.getInstance()
                }
            }
        }
    }
}
