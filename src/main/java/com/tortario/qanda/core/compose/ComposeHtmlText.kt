package com.tortario.qanda.core.compose

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString

/**
 * The text of htmlText (parsed HTML, as String.toSpanned gives it) for a Compose Text, with its font colours
 * (written from its caller, the academy's test confirmation).
 */
fun ComposeHtmlText(htmlText: Spanned): AnnotatedString = buildAnnotatedString {
    append(htmlText.toString())
    htmlText.getSpans(0, htmlText.length, ForegroundColorSpan::class.java).forEach { span ->
        addStyle(SpanStyle(color = Color(span.foregroundColor)), htmlText.getSpanStart(span), htmlText.getSpanEnd(span))
    }
}
