/*
 * Two TextView text helpers: one shows a string resource fully underlined and colored nemo1, the
 * other forces one line with an end ellipsis.
 */
package com.tortario.qanda.baseapp.util

import android.text.SpannableString
import android.text.TextUtils
import android.text.TextPaint
import android.text.style.UnderlineSpan
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.tortario.qanda.baseapp.R

fun TextView.setUnderlinedText(@StringRes resId: Int) {
    val labelString = context.getString(resId)

    SpannableString(labelString).run {
        val underlineColor = ContextCompat.getColor(context, R.color.nemo1)
        val underlineSpan = object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // ds.color is the paint's text color, so the glyphs and the underline both take
                // nemo1.
                ds.color = underlineColor
            }
        }
        setSpan(
            underlineSpan,
            0,
            labelString.length,
            0,
        )

        // Inside run, this is the SpannableString, so the view gets the styled text.
        text = this
    }
}

/** Shows [text] on one line, cut with an ellipsis at its end where it does not fit. */
fun TextView.setTextWithEllipsize(text: CharSequence) {
    maxLines = 1
    ellipsize = TextUtils.TruncateAt.END
    this.text = text
}
