/*
 * Text view that cuts its text to a configured line count and appends a coloured ellipsis string.
 * Each measure pass lays out the full text first. applyEllipsis then trims the last visible line
 * until it fits the content width together with the ellipsis, and replaces the text with the
 * styled result. The stored ellipsized text keeps the next measure pass from trimming the already
 * trimmed text again.
 */
package com.tortario.community.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import resources.R

open class EllipsizeTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var ellipsisText = "..."
    private var ellipsisColor = Color.BLACK
    /**
     * The view's own line limit, seeded from the TextView's max lines and overridable by the
     * maxLines attribute.
     */
    private var maxLines = getMaxLines()
    private var originalText: CharSequence = ""
    private var ellipsizedText: CharSequence = ""

    init {
        parseAttributes(context, attrs, defStyleAttr)
    }

    fun parseAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Get attributes
        val attributes = context.obtainStyledAttributes(
                attrs,
                R.styleable.EllipsizeTextView,
                defStyleAttr,
                0
        )

        // Set attributes
        ellipsisText = attributes.getString(R.styleable.EllipsizeTextView_ellipsisText) ?: ellipsisText
        maxLines = attributes.getInt(R.styleable.EllipsizeTextView_maxLines, maxLines)

        // Clear attributes
        attributes.recycle()
    }

    /**
     * Skips the work when the view is invisible, the text already fits, or the current text is the
     * result of the previous trim.
     */
    fun isEllipsisNotNeeded(): Boolean {
        return visibility == View.INVISIBLE
                || lineCount <= maxLines
                || text == null
                || text == ellipsizedText
    }

    fun applyEllipsis() {
        if (isEllipsisNotNeeded()) return

        originalText = text
        // Any failure while measuring, such as a missing layout, falls back to no extra trimming.
        val trimOffset = runCatching {
            computeTrimOffset(maxLines, ellipsisText)
        }.getOrDefault(0)
        val lineEndIndex = layout.getLineEnd(maxLines - 1)
        // Cuts one character before the end of the last visible line, plus the trim offset. For
        // example, with a line end of 40 and an offset of 3, the text keeps indices 0 to 35.
        val trimmedText = originalText.subSequence(
                startIndex = 0,
                endIndex = lineEndIndex - 1 - trimOffset
        )

        val sb = SpannableStringBuilder()
        sb.append(trimmedText)
        val colorSpan = ForegroundColorSpan(ellipsisColor)
        val offset = sb.length
        sb.append(ellipsisText)
        // The colour span covers only the appended ellipsis.
        sb.setSpan(colorSpan, offset, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        ellipsizedText = SpannedString(sb)
        text = ellipsizedText
    }

    // Number of characters to drop from the end of the last visible line so that it fits together with the ellipsis
    fun computeTrimOffset(lines: Int, ellipsisText: String): Int {
        val lastLineIndex = lines - 1
        val lastLineStartIndex = layout.getLineStart(lastLineIndex)
        val lastLineEndIndex = layout.getLineEnd(lastLineIndex)
        val lastLineText = text.subSequence(lastLineStartIndex, lastLineEndIndex).toString()

        val rect = Rect()
        paint.getTextBounds(lastLineText, 0, lastLineText.length, rect)

        // Starts at -1, so the first pass tries the whole line with no character removed.
        var trimmedCharCount = -1
        while (true) {
            trimmedCharCount += 1
            if (lastLineText.length >= trimmedCharCount) {
                val trimmedText = lastLineText.substring(0, lastLineText.length - trimmedCharCount) + ellipsisText
                paint.getTextBounds(trimmedText, 0, trimmedText.length, rect)
                // Compared against the measured width minus the horizontal padding.
                if (rect.width() > measuredWidth - compoundPaddingLeft - compoundPaddingRight) {
                    continue
                }
            } else {
                // Returns 0 when even removing every character of the line leaves the ellipsis too
                // wide.
                return 0
            }

            break
        }

        return trimmedCharCount
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        applyEllipsis()
    }
}
