/*
 * Converts an HTML string into a styled Spanned for display in text views.
 */
package com.tortario.qanda.baseapp.util;

import android.text.Html;
import android.text.Spanned;

import org.jetbrains.annotations.NotNull;

public final class HtmlUtil {

    public static Spanned parseHtml(@NotNull String source) {
        String html = source;
        // FROM_HTML_MODE_LEGACY separates block-level elements with blank lines.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
