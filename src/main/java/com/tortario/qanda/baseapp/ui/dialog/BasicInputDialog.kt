package com.tortario.qanda.baseapp.ui.dialog

import android.content.Context
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.inputmethod.EditorInfo
import com.tortario.qanda.baseapp.databinding.DialogBasicInputBinding

/**
 * A dialog asking for one line of text. The positive button hands non-empty input to
 * inputCallback and closes the dialog; empty input keeps it open. Done on the keyboard acts as
 * the positive button.
 */
open class BasicInputDialog(
    context: Context,
    var inputCallback: ((String) -> Unit)? = null
) : BaseDialog(context) {

    val binding: DialogBasicInputBinding = DialogBasicInputBinding.inflate(LayoutInflater.from(context))

    init {
        // requestWindowFeature must run before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        binding.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) binding.btnPositive.performClick()
            true
        }
        binding.btnPositive.setOnClickListener {
            val input = binding.editText.text?.toString().orEmpty()
            if (input.isNotEmpty()) {
                inputCallback?.invoke(input)
                dismiss()
            }
        }
    }

    /**
     * A null title hides the title view.
     */
    fun setTitleText(text: String?) {
        binding.txtvTitle.apply {
            this.text = text
            visibility = if (text != null) View.VISIBLE else View.GONE
        }
    }

    /**
     * Caps the input at maxLength characters.
     */
    fun setMaxLength(maxLength: Int) {
        binding.editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    /**
     * A null listener falls back to dismissing the dialog. A null text hides the button.
     */
    fun setNegativeButton(text: String?, listener: View.OnClickListener?) {
        if (listener != null) {
            binding.btnNegative.setOnClickListener(listener)
        } else {
            binding.btnNegative.setOnClickListener { dismiss() }
        }
        binding.btnNegative.apply {
            this.text = text
            visibility = if (text == null) View.GONE else View.VISIBLE
        }
    }
}
