/*
 * Shows a dialog where the user picks single or multiple solve mode and passes the choice back
 * through a callback. The "mode" argument sets the first highlighted option and the pending
 * solveMode. Tapping either layout changes both of them. Confirm hands the pending mode to
 * onChangeMode and then dismisses.
 */
package com.tortario.punda.qlearning.study

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.tortario.punda.R
import com.tortario.punda.databinding.FragDialogStudyModeBinding
import androidx.fragment.app.DialogFragment
import com.tortario.qanda.core.app.viewBinding
import util.argument

class QLearningStudyModeDialogFragment : DialogFragment(R.layout.frag_dialog_study_mode) {

    /**
     * Set only through newInstance and not kept in arguments, so it may be unassigned after
     * recreation; confirm then only dismisses.
     */
    lateinit var onChangeMode: (QLearningGenreStudyViewModel.SolveMode) -> Unit

    /**
     * Pending choice, passed to the callback only on confirm; it stays null when the "mode"
     * argument matches neither type, so confirm does nothing until the user taps a mode.
     */
    private var solveMode: QLearningGenreStudyViewModel.SolveMode? = null

    // Read from the "mode" argument, 1 when it is missing
    private val mode: Int by argument(1)

    private val binding: FragDialogStudyModeBinding by viewBinding(FragDialogStudyModeBinding::bind)

    private fun onSingleClick() {
        highlightSingle()
        solveMode = QLearningGenreStudyViewModel.SolveMode.SINGLE
    }

    private fun onMultipleClick() {
        highlightMultiple()
        solveMode = QLearningGenreStudyViewModel.SolveMode.MULTIPLE
    }

    /**
     * With no pending mode the dialog stays open; the isInitialized check lets a recreated dialog
     * that has no callback still dismiss instead of throwing.
     */
    private fun onConfirmClick() {
        solveMode?.let {
            if (::onChangeMode.isInitialized) onChangeMode(it)
            dismiss()
        }
    }

    /**
     * Switches the single-mode button and icon to their _dis drawables and swaps the two layout
     * backgrounds; highlightSingle is its mirror, so the two must be changed together.
     */
    private fun highlightMultiple() {
        binding.imgStudyModeBtnSingle.setImageResource(R.drawable.btn_qlearning_study_mode_single_dis)
        binding.imgStudyModeIconSingle.setImageResource(R.drawable.pic_qlearning_study_mode_single_dis)
        binding.layoutStudyModeCurrent.setBackgroundResource(R.drawable.bg_qlearning_study_mode_multiple)
        binding.layoutStudyModeOther.setBackgroundResource(R.drawable.bg_qlearning_study_mode)
    }

    private fun highlightSingle() {
        binding.imgStudyModeBtnSingle.setImageResource(R.drawable.btn_qlearning_study_mode_single_aval)
        binding.imgStudyModeIconSingle.setImageResource(R.drawable.pic_qlearning_study_mode_single_aval)
        binding.layoutStudyModeCurrent.setBackgroundResource(R.drawable.bg_qlearning_study_mode)
        binding.layoutStudyModeOther.setBackgroundResource(R.drawable.bg_qlearning_study_mode_multiple)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Compares against each SolveMode's type value; any other value leaves the layout's own
        // images and a null solveMode.
        when (mode) {
            QLearningGenreStudyViewModel.SolveMode.SINGLE.type -> {
                highlightSingle()
                solveMode = QLearningGenreStudyViewModel.SolveMode.SINGLE
            }
            QLearningGenreStudyViewModel.SolveMode.MULTIPLE.type -> {
                highlightMultiple()
                solveMode = QLearningGenreStudyViewModel.SolveMode.MULTIPLE
            }
        }

        binding.layoutSingleMode.setOnClickListener {
            onSingleClick()
        }

        binding.layoutMultipleMode.setOnClickListener {
            onMultipleClick()
        }

        binding.textStudyModeConfirm.setOnClickListener {
            onConfirmClick()
        }
    }

    companion object Factory {

        fun newInstance(onChangeMode: (QLearningGenreStudyViewModel.SolveMode) -> Unit, mode: Int): QLearningStudyModeDialogFragment {
            return QLearningStudyModeDialogFragment().apply {
                // Only mode survives recreation through arguments; the lambda is held on this
                // instance alone.
                arguments = bundleOf("mode" to mode)
                this.onChangeMode = onChangeMode
            }
        }
    }
}
