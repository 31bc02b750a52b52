/*
 * Shows a dialog that labels the study level and shows an icon for the solve mode, both read from
 * its arguments, and passes each of its three action buttons to the view model it shares with the
 * hosting activity. newInstance stores the mode under "mode" and the level under "level" in the
 * arguments bundle. Because that view model is scoped to the activity, the button actions reach
 * code outside this dialog.
 */
package com.tortario.punda.qlearning.study

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.DialogFragment as BaseBindingFragment
import com.tortario.punda.R
import com.tortario.punda.databinding.FragDialogModeBinding
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.core.app.viewBinding as viewBindingDelegate
import qlearning.SharedViewModel as QLearningSharedViewModel
import util.argument as argumentDelegate
import util.argumentOrNull as nullableArgumentDelegate

class QLearningModeDialogFragment : BaseBindingFragment(R.layout.frag_dialog_mode) {
    val binding by viewBindingDelegate(FragDialogModeBinding::bind)
    val viewModel: QLearningSharedViewModel by activityViewModels()
    val mode by argumentDelegate<Int>(1)
    val level by nullableArgumentDelegate<String>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            btnClose.setOnClickListener(::onCloseClick)
            // Only "easy" and "hard" get their own labels, and any other level, including null
            // when none was passed, shows the middle label.
            tvLevel.text = when (level) {
                "easy" -> "하"
                "hard" -> "상"
                else -> "중"
            }

            when {
                // A mode that matches neither solve mode type leaves the image view as the layout
                // sets it.
                mode == QLearningGenreStudyViewModel.SolveMode.MULTIPLE.type ->
                    ivMode.loadImage(R.drawable.ic_mode_multiple)
                mode == QLearningGenreStudyViewModel.SolveMode.SINGLE.type ->
                    ivMode.loadImage(R.drawable.ic_mode_single)
            }

            btnPrimary.setOnClickListener(::onPrimaryClick)
            btnSecondary.setOnClickListener(::onSecondaryClick)
            btnTertiary.setOnClickListener(::onTertiaryClick)
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * Every action button follows the same order: it notifies the shared view model and then
     * dismisses, while the close button only dismisses.
     */
    private fun onPrimaryClick(view: View) {
        viewModel.onPrimaryAction()
        dismiss()
    }

    private fun onSecondaryClick(view: View) {
        viewModel.onSecondaryAction()
        dismiss()
    }

    private fun onTertiaryClick(view: View) {
        viewModel.onTertiaryAction()
        dismiss()
    }

    companion object {
        fun newInstance(mode: Int, level: String?) = QLearningModeDialogFragment().apply {
            arguments = bundleOf("mode" to mode, "level" to level)
        }
    }
}
