/*
 * Builds a titleless dialog with a title, content text and two buttons, each set through its own
 * setter. Every setter writes the text and shows the view only when the text is not null, so
 * callers get just the parts they set.
 */
package com.tortario.qanda.baseapp.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import com.tortario.qanda.baseapp.databinding.DialogBasicBinding

open class BasicDialog(context: Context) : BaseDialog(context) {

    val binding: DialogBasicBinding

    init {
        // Initialize Binding
        binding = DialogBasicBinding.inflate(LayoutInflater.from(context))

        // A window feature must be requested before setContentView adds content, or Android
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
    }

    fun setContentText(text: String?) {
        binding.txtvContent.apply {
            this.text = text
            // Only null hides the text; an empty string keeps the view visible but blank.
            visibility = if (text != null) View.VISIBLE else View.GONE
        }
    }

    fun setNegativeButton(text: String?, listener: View.OnClickListener?) {
        if (listener != null) {
            binding.btnNegative.setOnClickListener (listener)
        } else {
            // With no listener, the negative button closes the dialog.
            binding.btnNegative.setOnClickListener { dismiss() }
        }

        binding.btnNegative.apply {
            this.text = text
            visibility = if(text == null) View.GONE else View.VISIBLE
        }
    }

    fun setPositiveButton(text: String?, listener: View.OnClickListener?) {

        // The listener is used as given: null leaves the button with no action, so unlike the
        // negative button it does not dismiss.
        binding.btnPositive.setOnClickListener (listener)

        binding.btnPositive.apply {
            this.text = text
            visibility = if (text != null) View.VISIBLE else View.GONE
        }
    }

    fun setTitleText(text: String?) {
        binding.txtvTitle.apply {
            this.text = text
            visibility = if (text != null) View.VISIBLE else View.GONE
        }
    }
}
