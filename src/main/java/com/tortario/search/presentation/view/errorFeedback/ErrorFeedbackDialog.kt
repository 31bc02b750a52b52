/*
 * Builds a dialog that asks the user to pick a reason for a report and returns the chosen reason's
 * text through itemClick. The reason list depends on source. The list adapter reports through a
 * callback whether the submit button should be enabled. Submit hides the keyboard, dismisses the
 * dialog and then calls itemClick, while cancel only hides the keyboard and dismisses. The whole
 * view is built from init, so the dialog is ready as soon as it is constructed.
 */
package com.tortario.search.presentation.view.errorFeedback

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.databinding.DataBindingUtil
import dialogs.BaseDialog
import extensions.UiUtils
import searchbinding.DialogErrorFeedbackBinding
import searchmodel.ReasonItem
import searchres.R

class ErrorFeedbackDialog(context: Context, private val source: String?, private val itemClick: (String) -> Unit) : BaseDialog(context) {
    private lateinit var binding: DialogErrorFeedbackBinding

    /**
     * Stays null until initView creates it, and onSubmitClick does nothing while it is null.
     */
    private var reasonAdapter: ErrorFeedbackReasonAdapter? = null

    init {
        initView()
    }

    private fun onCancelClick(view: View) {
        UiUtils.hideKeyboard(this)
        dismiss()
    }

    private fun onSubmitClick(view: View) {
        val adapter = reasonAdapter ?: return
        UiUtils.hideKeyboard(this)
        dismiss()
        // Runs after dismiss, so the callback sees the dialog already closing.
        itemClick(adapter.selectedReason())
    }

    private fun initView() {
        // Must come before setContentView; Android rejects window features requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background leaves only the inflated layout visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_error_feedback, null, false)
        setContentView(binding.root)

        // Only the exact source "qalculator" gets its four reasons; any other value, including
        // null, gets the five default reasons. Both lists end with the shared "etc" entry.
        val reasons = if (source == "qalculator") {
            listOf(
                ReasonItem(context.getString(R.string.qalculator_v2_report_reason1)),
                ReasonItem(context.getString(R.string.qalculator_v2_report_reason2)),
                ReasonItem(context.getString(R.string.qalculator_v2_report_reason3)),
                ReasonItem(context.getString(R.string.report_etc))
            )
        } else {
            listOf(
                ReasonItem(context.getString(R.string.qbase_report_wrong_sort)),
                ReasonItem(context.getString(R.string.qbase_report_no_solve)),
                ReasonItem(context.getString(R.string.qbase_report_unmatched)),
                ReasonItem(context.getString(R.string.qbase_report_imagebright)),
                ReasonItem(context.getString(R.string.report_etc))
            )
        }

        // The adapter passes a boolean that directly enables or disables submit, so submit depends
        // on the adapter's selection state.
        reasonAdapter = ErrorFeedbackReasonAdapter(context, reasons) {
            binding.submitButton.isEnabled = it
        }
        binding.reasonRecyclerView.adapter = reasonAdapter

        binding.cancelButton.setOnClickListener { onCancelClick(it) }

        binding.submitButton.setOnClickListener { onSubmitClick(it) }
    }

    override fun show() {
        // A second show while the dialog is already visible is ignored instead of being passed to
        // the base dialog.
        if (!isShowing) {
            super.show()
        }
    }

    companion object {
        /**
         * Same as calling the constructor directly.
         */
        fun create(
            context: Context,
            source: String?,
            itemClick: (String) -> Unit
        ): ErrorFeedbackDialog {
            return ErrorFeedbackDialog(context, source, itemClick)
        }
    }
}
