/*
 * Builds a themed dialog with a title, a message, a confirm button and a cancel button from a
 * data-binding layout. The buttons are made visible only when configured, and each click passes
 * the dialog to the caller's lambda rather than dismissing it. Dismissing clears the binding, so
 * later setter calls fail.
 */
package com.tortario.qanda.baseapp.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.databinding.DataBindingUtil
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.databinding.DialogWithSingleCtaButtonBinding

class SingleCtaButtonDialog(context: Context) : AppCompatDialog(context, R.style.ThemeOverlay_Qanda_Dialog) {

    private var _binding: DialogWithSingleCtaButtonBinding? = null

    /**
     * Throws IllegalArgumentException once dismiss has cleared the binding.
     */
    private val binding
        get() = requireNotNull(_binding)

    init {
        // The content frame is passed so layout params resolve, but with attach false;
        // setContentView adds the view.
        _binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_with_single_cta_button,
            findViewById(android.R.id.content),
            false
        )

        setContentView(binding.root)
        // Drops the window background so only the layout's own background shows.
        window?.decorView?.background = null
    }

    override fun dismiss() {
        // The binding is cleared before the dialog is dismissed.
        _binding = null
        super.dismiss()
    }

    override fun setTitle(title: CharSequence?) {
        binding.titleText.text = title
    }

    override fun setTitle(titleId: Int) {
        setTitle(context.getString(titleId))
    }

    fun setMessage(message: CharSequence?) {
        binding.messageText.text = message
    }

    fun setDefaultOkButton(onClicked: (SingleCtaButtonDialog) -> Unit) = setOkButton(
        context.getString(R.string.ok_capital),
        onClicked
    )

    fun setOkButton(text: String, onClicked: (SingleCtaButtonDialog) -> Unit) {
        binding.confirmButton.apply {
            visibility = View.VISIBLE
            this.text = text
            setOnClickListener { onClicked(this@SingleCtaButtonDialog) }
        }
    }

    /**
     * The default click handler does nothing, so the caller must dismiss if needed.
     */
    fun setOutsideCancelButton(
        textId: Int = R.string.cancel,
        onClicked: (SingleCtaButtonDialog) -> Unit = {}
    ) {
        val text = context.getString(textId)
        binding.cancelButton.apply {
            visibility = View.VISIBLE
            this.text = text
            setOnClickListener { onClicked(this@SingleCtaButtonDialog) }
        }
    }
}
