package com.tortario.qanda.community.ui.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.tortario.qanda.R
import com.tortario.qanda.data.locale.getLocaleContext

fun Context.getLocalizedString(
    @StringRes resId: Int,
): String = this
    .getLocaleContext()
    .getString(resId)

fun Context.getFormattedString(
    @StringRes resId: Int,
    vararg formatArgs: Any,
): String = this
    .getLocaleContext()
    .getString(resId, *formatArgs)

fun TextView.linkifyHashtags(onClick: ((String) -> Unit)?) {
    val spannableString = SpannableString(text)
    // Matches "#" plus 1 to 30 word characters, and the span covers the "#". Longer words link
    // only their first 30 characters.
    val pattern = "#([^\\W]{1,30})".toPattern()
    val matcher = pattern.matcher(spannableString)
    while (matcher.find()) {
        spannableString.setSpan(
            object : ClickableSpan() {
                // Read while the matcher still sits on this match. Reading it inside onClick would
                // pick up whichever match the loop reached last. The tag is the word after the "#".
                val hashtag = spannableString.subSequence(
                    matcher.start(1),
                    matcher.end()
                ).toString()

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(context, R.color.calpali)
                }

                override fun onClick(widget: View) {
                    // A tag on the widget means this click was already handled elsewhere
                    if (widget.getTag() != null) {
                        widget.setTag(null)
                    } else {
                        onClick?.invoke(hashtag)
                    }
                }
            },
            matcher.start(),
            matcher.end(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    // Spans show only on the text that is set back on the view.
    text = spannableString
}
