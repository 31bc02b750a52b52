/*
 * Displays a six-box verification code entry that takes digits from the soft keyboard instead of
 * from child EditTexts. The layout itself is focusable and builds the input connection, asking for
 * a numeric keyboard with a Done action. Click, focus and key events go to listener objects that
 * each receive this layout. The digits live in code, and refreshCodeViews copies them into the six
 * TextViews.
 */
package com.tortario.login.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tortario.qanda.R

class VerificationCodeEditLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    @JvmField
    var code = StringBuilder(6)
    val codeTexts: Array<TextView>
    var codeCompletedListener: OnCodeCompletedListener? = null

    companion object {
        const val DEFAULT_INT = 0
    }

    fun setOnCodeCompletedListener(listener: OnCodeCompletedListener) {
        codeCompletedListener = listener
    }

    init {
        inflate(context, R.layout.verification_code_edit_layout, this);
        gravity = Gravity.CENTER_HORIZONTAL
        // Both flags let the layout itself take focus, which the soft keyboard and
        // onCreateInputConnection depend on.
        isFocusableInTouchMode = true
        isFocusable = true
        setOnClickListener(ClickListener(this))
        setOnFocusChangeListener(FocusChangeListener(context, this))
        setOnKeyListener(KeyListener(this))

        // Array order is box order, so index i shows code[i] in refreshCodeViews.
        codeTexts = arrayOf(
            findViewById(R.id.code_text1),
            findViewById(R.id.code_text2),
            findViewById(R.id.code_text3),
            findViewById(R.id.code_text4),
            findViewById(R.id.code_text5),
            findViewById(R.id.code_text6)
        )
    }

    fun showKeyboard() {
        // The lookup can return null, in which case no keyboard is requested.
        val imm = ContextCompat.getSystemService(context, InputMethodManager::class.java)
        imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Boxes do not follow changes to code by themselves, so this must be called to redraw them.
     * With code "12", boxes one and two show 1 and 2 on the filled background, and the other four
     * are cleared to the empty one. Characters beyond the sixth are never shown.
     */
    fun refreshCodeViews() {
        codeTexts.forEachIndexed { i, text ->
            if (i < code.length) {
                text.text = code[i].toString()
                text.setBackgroundResource(R.drawable.verification_code_edit_background_not_empty)
            } else {
                text.text = ""
                text.setBackgroundResource(R.drawable.verification_code_edit_background)
            }
        }
    }

    fun getCode() = code.toString()

    /**
     * Only when enabled and given EditorInfo does this request a number keyboard with a Done
     * action. Otherwise the default connection, or a plain one when there is none, is returned.
     */
    override fun onCreateInputConnection(info: EditorInfo?): InputConnection {
        if (isEnabled && info != null) {
            info.inputType = InputType.TYPE_CLASS_NUMBER
            info.imeOptions = EditorInfo.IME_ACTION_DONE
            return BaseInputConnection(this, false)
        }

        return super.onCreateInputConnection(info) ?: BaseInputConnection(this, false)
    }

    interface OnCodeCompletedListener {
        fun onCodeCompleted()
        fun onCodeCleared()
    }
}
