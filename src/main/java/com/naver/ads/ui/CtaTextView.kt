/*
 * Text view that lays an inline image over the first placeholder token in its text, taking the
 * image resource and size from style attributes, and sets a background drawable unless a style
 * flag turns it off. Text set while the superclass constructor runs is passed through unchanged
 * and a callback is posted. The first setText after init cancels that callback and applies the
 * image span.
 */
package com.naver.ads.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.PaintDrawable
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.widget.TextView
import com.igaworks.ssp.common.adapter.a_2
import ctastyle.CtaTextViewAttrs
import decoration.CenteredImageSpan
import display.DisplayUtils
import java.util.regex.Pattern

/**
 * See [NasTextView].
 */
open class CtaTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NasTextView(context, attrs) {
    /**
     * Holds the callback posted while isReady was still false, and is cleared by the first setText
     * after construction.
     */
    private var pendingUpdate: a_2?
    private val imageResId: Int
    private val imageWidth: Float
    private val imageHeight: Float
    /**
     * Stays false while the superclass constructor runs, because it is assigned only in init, so
     * setText calls made then take the early path.
     */
    private val isReady: Boolean

    init {
        // Keeps the callback that was posted while the superclass constructor ran.
        pendingUpdate = postedDuringConstruction()
        val typedArray = context.obtainStyledAttributes(attrs, CtaTextViewAttrs.styleable)
        // Attribute indices: 3 turns the background on (default true), 0 is the image resource,
        // and 1 and 2 are the image width and height, defaulting to 0dp and 4dp.
        val ctaBackgroundEnabled = typedArray.getBoolean(3, true)
        imageResId = typedArray.getResourceId(0, 2131232235)
        imageWidth = typedArray.getDimension(1, DisplayUtils.dpToPixels(context, 0.0f))
        imageHeight = typedArray.getDimension(2, DisplayUtils.dpToPixels(context, 4.0f))
        typedArray.recycle()
        background = if (ctaBackgroundEnabled) {
            PaintDrawable(Color.parseColor("#66000000"))
        } else {
            null
        }
        // Both minimums are zeroed so no lower size bound from a style stays in effect.
        minWidth = 0
        minHeight = 0

        // Set the CtaTextView as ready.
        isReady = true
    }

    final override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        if (isReady.not()) {
            super.setText(text, type)
            pendingUpdate = a_2(this, 16, text, type)
            post(pendingUpdate)
            return
        }
        // Drops any callback still pending from the construction-time path, so it cannot run after
        // this newer text.
        removeCallbacks(pendingUpdate)
        pendingUpdate = null
        val editedText = text?.let {
            imagePlaceholderPattern.edit(text)
        }
        super.setText(editedText, type)
    }

    /**
     * Returns the field as it stands; its declaration has no initializer, so it still holds what
     * setText stored during superclass construction.
     */
    private fun postedDuringConstruction(): a_2? = pendingUpdate

    /**
     * Only the first match gets a span, and the placeholder characters stay in the text under the
     * image; for example, "Buy %%GT_IMG%%" gets a span from index 4 to 14. With no match the text
     * is returned unchanged.
     */
    private fun Pattern.edit(text: CharSequence?): CharSequence {
        val matcher = matcher(text)
        if (matcher.find()) {
            val imagePlaceholder = matcher.group()
            val editableText = SpannableString(text)
            val imageSpan = CenteredImageSpan(
                context,
                imageResId,
                null,
                imageWidth,
                imageHeight,
                4
            )
            editableText.setSpan(
                imageSpan,
                matcher.start(),
                matcher.start() + imagePlaceholder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return editableText
        }
        return text ?: ""
    }

    private companion object {
        val imagePlaceholderPattern: Pattern =
            Pattern.compile("\\%\\%GT_IMG\\%\\%")
    }
}
