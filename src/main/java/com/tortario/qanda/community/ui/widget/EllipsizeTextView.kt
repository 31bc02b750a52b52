/*
 * A TextView that cuts text running past its line limit and ends it with a coloured ellipsis
 * string. init reads the limit and the ellipsis from the EllipsizeTextView styleable. On each
 * measure pass, onMeasure asks computeTrimLength how many characters to drop from the last allowed
 * line so that line plus ellipsis fits the measured width, then sets the shortened text. Storing
 * the result in ellipsizedText lets the re-measure triggered by setText recognise it and stop.
 */
package com.tortario.qanda.community.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.tortario.qanda.community.R

open class EllipsizeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Starts from the view's own line limit and is replaced by android:maxLines from the styleable
     * when that attribute is present.
     */
    private var maxLines = this.getMaxLines()
    private var ellipsis = "..."
    /**
     * Nothing in the class changes this value, so the ellipsis is always drawn black.
     */
    private var ellipsisColor: Int = Color.BLACK
    private var originalText: CharSequence = ""
    private var ellipsizedText: CharSequence = ""

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.EllipsizeTextView, defStyleAttr, 0)
        ellipsis = a.getString(R.styleable.EllipsizeTextView_ellipsis) ?: ellipsis
        maxLines = a.getInt(R.styleable.EllipsizeTextView_android_maxLines, maxLines)
        a.recycle()
    }

    /**
     * Needs a layout with at least targetLines lines; onMeasure wraps the call in runCatching, so
     * a failure counts as trimming nothing.
     */
    private fun computeTrimLength(targetLines: Int, ellipsize: String): Int {
        val layout = layout
        val textLine = text.subSequence(layout.getLineStart(targetLines - 1), layout.getLineEnd(targetLines - 1)).toString()

        val rect = Rect()

        paint.getTextBounds(textLine, 0, textLine.length, rect)
        //지정한 라인의 글자에 자르는 수를 1씩 올려가면서 getTextBounds 해보고 너비가 measuredWidth 이하가 될 때 반환.
        for (i in 0..textLine.length) {
            paint.getTextBounds(
                textLine.substring(
                    0,
                    textLine.length - i
                ) + ellipsize, 0, (textLine.length - i) + ellipsize.length, rect
            )
            // Example: if the line plus ellipsis fits only after dropping 3 characters, 3 is
            // returned. If even the ellipsis alone is too wide, the loop ends and 0 is returned.
            if (rect.width() <= measuredWidth) {
                return i
            }
        }
        return 0
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Runs only when the text overflows maxLines, is not already the ellipsized result and the
        // view is not INVISIBLE. The ellipsizedText check keeps the re-measure after setText from
        // trimming again.
        if (visibility != View.INVISIBLE && lineCount > maxLines && text != null && text != ellipsizedText) {
            originalText = text
            val offset = runCatching {
                computeTrimLength(maxLines, ellipsis)
            }.getOrDefault(0)

            val lineEndIndex = layout.getLineEnd(maxLines - 1)

            // One character more than offset is dropped from the end of the last line; for a line
            // ending at 120 with offset 3, characters 0 to 115 are kept.
            val trimmedText = originalText.subSequence(0, lineEndIndex - 1 - offset)
            val ellipsizeBuilder = SpannableStringBuilder()
            ellipsizeBuilder.append(trimmedText)
            val colorSpan = ForegroundColorSpan(ellipsisColor)
            // Only the appended ellipsis carries the colour span.
            ellipsizeBuilder.append(
                ellipsis,
                colorSpan,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            ellipsizedText = SpannedString(ellipsizeBuilder)
            setText(ellipsizedText)

        }
    }
}
