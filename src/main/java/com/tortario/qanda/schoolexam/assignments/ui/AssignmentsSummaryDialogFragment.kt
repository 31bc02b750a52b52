/*
 * Shows a cancellable summary dialog: a title, a formatted pre-title and a list of assignment
 * detail rows, all filled from the view model's summary, plus progress and error overlays driven
 * by its UI state. The window gets a transparent background when the dialog is built and a fixed
 * width once it starts. Any dismissal runs the optional callback before the base class finishes.
 */
package com.tortario.qanda.schoolexam.assignments.ui

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.tortario.qanda.core.app.viewBinding
import com.tortario.qanda.core.graphics.dp
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.schoolexam.R
import com.tortario.qanda.schoolexam.databinding.DialogFragmentAssignmentsSummaryBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.roundToInt

@AndroidEntryPoint
class AssignmentsSummaryDialogFragment : Hilt_AssignmentsSummaryDialogFragment(0) {

    private val binding by viewBinding(DialogFragmentAssignmentsSummaryBinding::bind)
    private val viewModel by viewModels<AssignmentsNoticeViewModel>()

    /**
     * Called from onDismiss, so closing by button or back both trigger it; as a plain field it is
     * null again after the fragment is recreated.
     */
    var onDismissListener: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back cancels the dialog, but the next line stops touches outside from doing so.
        isCancelable = true
        dialog.setCanceledOnTouchOutside(false)
        // Lets only the layout's own background show around the content.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        onDismissListener?.invoke()
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // At density 2, 492dp is 984 px and each 20dp margin is 40 px, so the width becomes 1064
        // px.
        val attributes = dialog?.window?.attributes
        // Content width plus a horizontal margin on each side
        attributes?.width = 492f.dp.roundToInt() + 20f.dp.roundToInt() * 2
        // The changed attributes take effect only once they are assigned back to the window.
        dialog?.window?.attributes = attributes
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Adapter and decoration both use withReward = false so rows and dividers agree.
        val detailAdapter = AssignmentDetailAdapter(
            withReward = false
        )
        binding.exercise.adapter = detailAdapter
        binding.exercise.addItemDecoration(
            AssignmentSummaryDecoration(
                color = ContextCompat.getColor(requireContext(), R.color.gray_divider),
                withReward = false
            )
        )

        binding.close.setOnClickListener {
            // Avoids an exception if the dialog is closed after its state was saved.
            dismissAllowingStateLoss()
        }

        viewModel.summary.observe(viewLifecycleOwner) { summary ->
            binding.title.text = summary.title
            binding.preTitle.text = getString(R.string.schoolexam_dialog_assignment_notice_pre_title, summary.preTitle)
            detailAdapter.submitItems(summary.detail)
        }

        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding.progress.isVisible = state == UiState.Loading
            binding.error.root.isVisible = state == UiState.Error
        }
        binding.error.retry.setOnClickListener {
        }
    }

    companion object {
    }

}
