/*
 * Handles focus changes on the write screen in one of two ways chosen by mode. Mode 0 treats
 * target as the write binding, and any other mode treats it as a text input layout.
 */
package com.tortario.qanda.community.ui.fragment

import android.view.View
import android.widget.EditText
import com.tortario.qanda.community.databinding.FragWriteCommunityBinding
import com.tortario.qanda.design.textfield.OldTextInputLayout

class WriteFocusChangeListener(
    private val target: Any,
    private val mode: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // A target whose type doesn't match the mode makes the cast below throw
        // ClassCastException.
        when (mode) {
            0 -> {
                target as FragWriteCommunityBinding
                if (!hasFocus) {
                    // Once the title loses focus, its cursor is put back at the start.
                    target.editTitle.setSelection(0)
                }
            }
            else -> {
                target as OldTextInputLayout
                // The clear button shows only while the field has focus and holds text; the
                // focused view must be an EditText.
                target.animateClearTextButton((view as EditText).text.isNotEmpty() && hasFocus)
            }
        }
    }
}
