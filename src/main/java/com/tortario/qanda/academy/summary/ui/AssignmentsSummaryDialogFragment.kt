/*
 * Shows an assignments summary in a dialog whose window is made transparent and given a fixed
 * width once it starts. The list of summary rows is built in onViewCreated from the view model's
 * summary LiveData, with a header row always placed first. A second LiveData, uiState, toggles the
 * progress and error views, and retry asks the view model to fetch again, so new results arrive
 * through the same observers. Any dismissal runs onDismissCallback first.
 */
package com.tortario.qanda.academy.summary.ui

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.tortario.qanda.academy.R
import com.tortario.qanda.academy.databinding.DialogFragmentAssignmentsSummaryBinding
import com.tortario.qanda.core.app.viewBinding
import com.tortario.qanda.core.graphics.dpToPxSystem
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.domain.academy.model.Summary
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.roundToInt

@AndroidEntryPoint(DialogFragment::class)
class AssignmentsSummaryDialogFragment : Hilt_AssignmentsSummaryDialogFragment(R.layout.dialog_fragment_assignments_summary) {

    /**
     * Runs from onDismiss, so it fires for the close button, back press and any other dismissal.
     */
    var onDismissCallback : (() -> Unit)? = null

    private val binding by viewBinding(DialogFragmentAssignmentsSummaryBinding::bind)

    private val viewModel : SummaryViewModel by viewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back press may dismiss the dialog, but the next step stops taps outside it from doing
        // so.
        isCancelable = true
        dialog.apply {
        setCanceledOnTouchOutside(false)
        // Makes the window see-through, so only the layout's own background is drawn.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        onDismissCallback?.invoke()
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so its size can be set here.
        val attributes = dialog?.window?.attributes
        // Content width plus a 20dp margin on each side
        attributes?.width =
            492f.dpToPxSystem().roundToInt() + 20f.dpToPxSystem().roundToInt() * 2
        // The changed attributes only take effect once they are assigned back to the window.
        dialog?.window?.attributes = attributes
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = SummaryAdapter()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            AssignmentSummaryDecoration(ContextCompat.getColor(requireContext(), R.color.mj_n_400), false)
        )

        binding.closeButton.setOnClickListener { dismiss() }

        viewModel.summary.observe(viewLifecycleOwner) { summary ->
            binding.title.text = summary.title
            binding.subtitle.text = getString(R.string.summary_sub_title, summary.preTitle)
            // The header is placed before the detail items, so it is always the first row, even
            // when detail is empty.
            adapter.setItems(listOf(Summary.PreSummaryHeader) + summary.detail)
        }

        // Any state other than Loading or Error hides both the progress and error views.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            binding.progress.isVisible = uiState == UiState.Loading
            binding.error.root.isVisible = uiState == UiState.Error
        }
        // Retry only asks for new data; the summary and uiState observers above update the screen.
        binding.error.retryButton.setOnClickListener { viewModel.getSummary() }
    }

    companion object
}
