/*
 * Collects a six-character code through six input fields inflated from a layout. Focus moves
 * forward as a field receives text and back one field on the delete key. The class listens to
 * every field for text, focus and key events, and records the focused one in focusedIndex, which
 * the text and key handlers use to pick the next field. The focused field gets its own background
 * and its content is selected, so typing replaces the old character. setCallback must be called
 * before the user types or presses delete, because both handlers use the lateinit callback.
 */
package com.tortario.qanda.baseapp.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.databinding.LayoutCodeViewBinding

class CodeEditText : ConstraintLayout, TextWatcher, View.OnKeyListener, View.OnFocusChangeListener {
    private lateinit var binding: LayoutCodeViewBinding
    /**
     * Index from 0 to 5 of the field that last reported a focus change. Only onFocusChange updates
     * it.
     */
    private var focusedIndex = 0
    private lateinit var editTexts: ArrayList<EditText>

    private lateinit var firstInput: EditText
    private lateinit var secondInput: EditText
    private lateinit var thirdInput: EditText
    private lateinit var fourthInput: EditText
    private lateinit var fifthInput: EditText
    private lateinit var sixthInput: EditText

    private lateinit var callback: Callback

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_code_view, this, false).run {
            addView(this)
            binding = LayoutCodeViewBinding.bind(this)
            isFocusableInTouchMode = true
            // Insertion order fixes each field's index, from c0 at 0 to c5 at 5, matching the
            // indices set in onFocusChange.
            editTexts = arrayListOf<EditText>().apply {
                binding.c0.also { input ->
                    add(input)
                    input.setSelectAllOnFocus(true)
                    firstInput = input
                }
                binding.c1.also { input ->
                    add(input)
                    input.setSelectAllOnFocus(true)
                    secondInput = input
                }
                binding.c2.also { input ->
                    add(input)
                    input.setSelectAllOnFocus(true)
                    thirdInput = input
                }
                binding.c3.also { input ->
                    add(input)
                    input.setSelectAllOnFocus(true)
                    fourthInput = input
                }
                binding.c4.also { input ->
                    add(input)
                    input.setSelectAllOnFocus(true)
                    fifthInput = input
                }
                binding.c5.also { input ->
                    add(input)
                    input.setSelectAllOnFocus(true)
                    sixthInput = input
                }
            }
            editTexts.forEach {
                it.addTextChangedListener(this@CodeEditText)
                it.onFocusChangeListener = this@CodeEditText
                it.setOnKeyListener(this@CodeEditText)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Example: with focus on index 2, typing a digit requests focus for index 3, and that
        // field's focus handler sets focusedIndex to 3. The last field has nowhere to go, and an
        // edit that empties a field leaves focus where it is.
        if (s.toString().isNotEmpty() && focusedIndex != 5) {
            editTexts[focusedIndex + 1].requestFocus()
        }
        // This is checked after every edit, so the callback fires again each time an edit leaves
        // the combined text at exactly six characters.
        if (getCode().length == 6) {
            callback.onCodeComplete()
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v?.id) {
            firstInput.id -> focusedIndex = 0
            secondInput.id -> focusedIndex = 1
            thirdInput.id -> focusedIndex = 2
            fourthInput.id -> focusedIndex = 3
            fifthInput.id -> focusedIndex = 4
            sixthInput.id -> focusedIndex = 5
        }

        // A field that loses focus matches its own id above, so it keeps the focused look unless
        // another field in the group takes focus.
        editTexts.forEachIndexed { index, editText ->
            if (index == focusedIndex) {
                editText.selectAll()
                editText.background = ContextCompat.getDrawable(context, R.drawable.code_view_focused)
            } else {
                editText.background = ContextCompat.getDrawable(context, R.drawable.code_view)
            }
        }
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Focus moves back one field, except from the first. Returning false lets the field still
        // handle the key itself.
        if (keyCode == KeyEvent.KEYCODE_DEL && event?.action == KeyEvent.ACTION_DOWN) {
            if (focusedIndex != 0) editTexts[focusedIndex - 1].requestFocus()
            callback.onBackspace()
        }
        return false
    }

    fun getCode(): String {
        return firstInput.text.toString() + secondInput.text.toString() + thirdInput.text.toString() +
                fourthInput.text.toString() + fifthInput.text.toString() + sixthInput.text.toString()
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    interface Callback {
        fun onCodeComplete()
        fun onBackspace()
    }
}
