/*
 * Text appearance span that also applies a font resource from the appearance style, loaded through
 * ResourcesCompat with a callback. The font id is read once in init. updateMeasureState requests
 * the font until it arrives, then caches it with the span's text style and asks the weakly held
 * view to lay out again so the cached typeface is used.
 */
package com.tortario.qanda.baseapp.ui

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.tortario.qanda.baseapp.R
import java.lang.ref.WeakReference

class TextAppearanceSpan(
    resTextAppearance: Int,
    context: Context,
    view: TextView?
) : android.text.style.TextAppearanceSpan(context, resTextAppearance) {

    private var fontResId: Int = 0
    private var typeface: Typeface? = null
    /**
     * Weak references keep the span from holding the context or view alive.
     */
    private var contextRef: WeakReference<Context>? = null
    private var viewRef: WeakReference<View>? = null

    init {
        contextRef = WeakReference(context)
        if (view != null) {
            viewRef = WeakReference(view)
        }

        val a = context.obtainStyledAttributes(resTextAppearance, R.styleable.TextAppearance)
        if (a.hasValue(12) ||
            a.hasValue(10)
        ) {
            fontResId = when {
                // Attribute index 12 wins when both are set.
                a.hasValue(12) -> a.getResourceId(12, 0)
                else -> a.getResourceId(10, 0)
            }
        }
        a.recycle()
    }

    override fun updateMeasureState(ds: TextPaint) {
        super.updateMeasureState(ds)
        if (typeface != null) {
            ds.typeface = typeface
        } else {
            contextRef?.get()?.let { context ->
                if (fontResId != 0) {
                    ResourcesCompat.getFont(context, fontResId, object : ResourcesCompat.FontCallback() {
                        override fun onFontRetrievalFailed(reason: Int) {
                            timber.log.Timber.w("FontRetrievalFailed reason: $reason")
                        }

                        override fun onFontRetrieved(typeface: Typeface) {
                            this@TextAppearanceSpan.typeface = Typeface.create(typeface, textStyle)
                            ds.typeface = this@TextAppearanceSpan.typeface
                            // Re-layout makes the next measure pass take the cached branch.
                            viewRef?.get()?.requestLayout()
                        }
                    }, null)
                }
            }
        }
    }
}
