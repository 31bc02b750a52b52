/*
 * Extends the platform text appearance span so that a font family named in the style is applied to
 * the text. The constructor reads the font resource ID from the style, and the first measure pass
 * requests that font. The callback stores a Typeface combined with the span's text style, sets it
 * on the paint and asks the view to lay out again, after which later passes apply the stored
 * typeface directly. Context and view are held through weak references so the span does not keep
 * them alive.
 */
package com.tortario.baseapp.text.style

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.view.View
import androidx.annotation.FontRes
import androidx.annotation.StyleRes
import b1.f_2
import re0.a_2
import res.R
import java.lang.ref.WeakReference

class TextAppearanceSpan(
    context: Context,
    @StyleRes appearance: Int,
    view: View?,
) :
    android.text.style.TextAppearanceSpan(context, appearance) {
    private val contextRef = WeakReference<Context>(context)
    private var typeface: Typeface? = null

    @FontRes
    private var fontResId = 0
    private var viewRef: WeakReference<View>? = null

    init {
        if (view != null) {
            viewRef = WeakReference(view)
        }
        readFontResId(context, appearance)
    }

    fun readFontResId(context: Context, @StyleRes appearance: Int) {
        val typedArray = context.obtainStyledAttributes(appearance, R.styleable.TextAppearance)
        // The app's fontFamily attribute wins over android:fontFamily when both are set. With
        // neither, fontResId keeps its current value, which is 0 on construction.
        if (typedArray.hasValue(R.styleable.TextAppearance_fontFamily) ||
            typedArray.hasValue(R.styleable.TextAppearance_android_fontFamily)
        ) {
            fontResId =
                if (typedArray.hasValue(R.styleable.TextAppearance_fontFamily)) {
                    typedArray.getResourceId(
                        R.styleable.TextAppearance_fontFamily,
                        0
                    )
                } else {
                    typedArray.getResourceId(
                        R.styleable.TextAppearance_android_fontFamily,
                        0
                    )
                }
        }
        typedArray.recycle()
    }

    override fun updateMeasureState(ds: TextPaint) {
        super.updateMeasureState(ds)
        if (typeface == null) {
            // If the context has been collected, the paint keeps whatever super set and no font is
            // requested.
            val context = contextRef.get() ?: return
            if (fontResId != 0) {
                // Loads the font asynchronously and applies it once it is available
                f_2.h(
                    context, fontResId, object : f_2.c_2() {
                        override fun d(reason: Int) {
                            a_2.j("FontRetrievalFailed reason: $reason")
                        }

                        override fun e(tf: Typeface) {
                            typeface =
                                Typeface.create(tf, textStyle)
                            ds.typeface = typeface
                            // Relayout triggers another measure pass, which now reaches the direct
                            // assignment below with the cached typeface.
                            viewRef?.get()?.requestLayout()
                        }
                    },
                    null
                )
            }
            return
        }
        ds.typeface = typeface
    }
}
