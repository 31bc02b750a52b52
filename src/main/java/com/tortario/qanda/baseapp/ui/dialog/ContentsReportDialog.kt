/*
 * A report dialog where the user picks one preset reason, or the ETC option with typed text, and
 * then submits. submitReport passes the reason to sendEvent and closes the dialog. It then shows
 * message as a toast, or the report success string when message is null. setData must be called to
 * add the reason rows and set up ETC. The current choice is held in selectedReason and in whether
 * etDetail is enabled, and clearSelection resets both before each new pick.
 */
package com.tortario.qanda.baseapp.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import androidx.core.view.forEach
import androidx.core.widget.doAfterTextChanged
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.databinding.DialogContentsReportBinding
import com.tortario.qanda.core.context.showToast
import logging.Logger

class ContentsReportDialog(
    context: Context,
    private val message: String?,
    private val sendEvent: (String) -> Unit,
): BaseDialog(context) {

    /**
     * Empty means nothing is chosen, and the submit click ignores it.
     */
    private var selectedReason = ""
    private var submitted = false
    private var fallbackMessage: String? = context.getString(R.string.report_success_msg)
    private val binding = DialogContentsReportBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(binding.root)
        binding.closeButton.setOnClickListener { dismiss() }
        binding.submitButton.setOnClickListener {
            // With ETC chosen the detail field is enabled, and its text (untrimmed) is sent instead
            // of a preset reason; an empty reason sends nothing.
            val reason = if (binding.etDetail.isEnabled) binding.etDetail.text.toString() else selectedReason
            if (reason.isNotEmpty()) submitReport(reason)
        }
        binding.etDetail.doAfterTextChanged { text ->
            binding.submitButton.isEnabled = (text?.trim()?.length ?: 0) > 0
        }
    }

    fun clearSelection() {
        // Unchecks only the children that are ReportItemView. Other views in the container are
        // left as they are.
        binding.labelContainer.forEach {
            (it as? ReportItemView)?.setChecked(false)
        }
        binding.selectETC.setChecked(false)
        binding.etDetail.isEnabled = false
        selectedReason = ""
        submitted = false
    }

    fun submitReport(reason: String) {
        // The event is sent before the dialog closes and the toast shows.
        sendEvent(reason)
        dismiss()

        if (message == null) {
            fallbackMessage?.let { context.showToast(it) }
        } else {
            context.showToast(message)
        }
    }

    fun setData(title: String, items: Array<String>) {
        // Rows are appended and never removed, so calling setData again adds a second set.
        Logger.d("ContentsReportDialog setData $items")
        with(binding) {
            bugTitle.text = title
            for (s in items) {
                Logger.d("ContentsReportDialog setData item: $s")
                // Each row's click captures its own string s as the reason.
                labelContainer.addView(ReportItemView(context).apply {
                    setData(s)
                    setOnClickListener {
                        // A chosen reason can be sent. Clear first, then check this item, so the
                        // selection stays exclusive.
                        submitButton.isEnabled = true
                        clearSelection()
                        setChecked(true)
                        selectedReason = s
                    }
                })
            }
            // The ETC row's label comes from a string resource, not from items.
            selectETC.setData(context.getString(R.string.calculator_v2_report_reason4))
            selectETC.setOnClickListener {
                clearSelection()
                selectETC.setChecked(true)
                etDetail.isEnabled = true
                // Submit follows the text already typed: none, or only spaces, keeps it disabled.
                submitButton.isEnabled = etDetail.text.toString().trim().isNotEmpty()
            }
        }
    }
}
