/*
 * Caps a text field's input at maxLength characters. Typed or pasted text that would overflow is
 * truncated or rejected, and a snackbar with the given message is shown whenever input is cut or
 * refused.
 */
package com.tortario.qanda.community.util

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import com.tortario.qanda.community.ui.widget.getLocalizedString

internal class MaxLengthFilter(
    private val context: Context,
    private val view: View,
    private val maxLength: Int,
    @StringRes private val messageResId: Int,
) : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // This is the room left once the replaced range is discarded: maxLength 10, dest length 8
        // and 2 replaced characters leave 6, so keep is 4.
        val keep: Int = maxLength - (dest.length - (dend - dstart))
        return when {
            keep <= 0 -> {
                Snackbar.make(view, context.getLocalizedString(messageResId), Snackbar.LENGTH_SHORT).show()
                ""
            }
            keep >= end - start -> { // keep original
                // Returning null tells the framework to accept source unchanged.
                null
            }
            else -> {
                var valuableKeep = keep + start
                // Cutting right after a high surrogate would split a surrogate pair, so the cut
                // moves one character earlier; if that leaves nothing, the whole insert is
                // rejected.
                if (Character.isHighSurrogate(source[valuableKeep - 1])) {
                    --valuableKeep
                    if (valuableKeep == start) {
                        Snackbar.make(view, context.getLocalizedString(messageResId), Snackbar.LENGTH_SHORT).show()
                        return ""
                    }
                }
                Snackbar.make(view, context.getLocalizedString(messageResId), Snackbar.LENGTH_SHORT).show()
                source.subSequence(start, valuableKeep)
            }
        }
    }
}
