/*
 * Shows the result screen of a circuit training run. It asks the view model for the assignment
 * states, then redraws the status message, per-assignment progress icons, animation and
 * next-button label each time that state changes. A separate UI state switches between loading,
 * content and error views, and tapping the error view repeats the request. The next button goes
 * home once the circuit is complete, otherwise it opens the first assignment still marked NOT_YET.
 * A receiver for local "finish" broadcasts is registered at the end of onCreate and removed in
 * onDestroy.
 */
package com.tortario.qanda.schoolexam.circuit.ui

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.util.dpToPx
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.core.view.onClick
import com.tortario.qanda.domain.academy.model.CircuitTrainingLevel
import com.tortario.qanda.domain.academy.model.LevelState
import com.tortario.qanda.schoolexam.R
import com.tortario.qanda.schoolexam.circuit.model.AssignmentProgressIconState
import com.tortario.qanda.schoolexam.databinding.ActivityCircuitTrainingFeedbackBinding
import com.tortario.qanda.schoolexam.exception.ExceptionHandler
import com.tortario.qanda.schoolexam.utils.SchoolExamUtil
import com.tortario.qanda.schoolexam.utils.buildFinishReceiver
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CircuitTrainingFeedbackActivity : Hilt_CircuitTrainingFeedbackActivity() {

    companion object {
    }

    private val viewModel by viewModels<CircuitTrainingFeedbackViewModel>()

    /**
     * Inflated on first access in setContentView; the NONE mode relies on the binding being
     * touched only from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCircuitTrainingFeedbackBinding.inflate(layoutInflater)
    }

    private val finishReceiver = buildFinishReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        with(binding) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = ""
        }

        // Loading is started before the observers are attached; results reach the screen only
        // through the observers below.
        viewModel.requestCircuitAssignmentState()

        viewModel.state.observe(this) { state ->
            binding.statusText.text = getString(
                if (state.isCompleted) {
                    R.string.circuit_training_complete
                } else {
                    // Picks the last entry not marked NOT_YET. For [PASS, FAIL_NOW, NOT_YET] that
                    // is FAIL_NOW, so the failed count is 1 and the text is do_not_give_up. For
                    // [FAIL, FAIL_NOW, NOT_YET] the count is 2, giving do_best_next_time_scalable.
                    // An empty list leaves lastAssignment null and the count 0, which also gives
                    // do_best_next_time_scalable.
                    val lastAssignment = state.assignments
                        .findLast { it.levelState != LevelState.NOT_YET }
                    val passedLastAssignment = lastAssignment?.levelState == LevelState.PASS_NOW
                    if (passedLastAssignment) {
                        R.string.your_hard_work_will_pay_off
                    } else {
                        val failedAssignmentCount = state.assignments
                            .count { it.levelState in listOf(LevelState.FAIL, LevelState.FAIL_NOW) }
                        if (failedAssignmentCount == 1) {
                            R.string.do_not_give_up
                        } else {
                            R.string.do_best_next_time_scalable
                        }
                    }
                },
            )

            // Adjust layout width
            val flowItemWidth = dpToPx(if (state.assignments.size < 3) 180 else 110)
            // Fewer than three assignments gives 180 dp per item, otherwise 110 dp; the same width
            // goes to the title and to every assignment label.
            binding.titleText.layoutParams.width = flowItemWidth
            for (assignment in state.assignments) {
                // NONE maps to null and the entry is skipped, so its views keep whatever they
                // showed before.
                val iconState = when (assignment.levelState) {
                    LevelState.NONE -> null
                    LevelState.PASS_NOW, LevelState.FAIL_NOW -> AssignmentProgressIconState.CURRENT
                    LevelState.PASS, LevelState.FAIL -> AssignmentProgressIconState.DONE
                    LevelState.NOT_YET -> AssignmentProgressIconState.NOT_YET
                } ?: continue

                // Groups 2 to 4 are only ever made visible here and never hidden, so a group shown
                // once stays shown on later updates; assignment 1 has no group toggle, and any
                // other level is ignored.
                when (assignment.level) {
                    CircuitTrainingLevel.ASSIGNMENT1 -> {
                        binding.assignment1Icon.setState(iconState)
                        binding.assignment1Text.text = assignment.label
                        binding.assignment1Text.layoutParams.width = flowItemWidth
                    }
                    CircuitTrainingLevel.ASSIGNMENT2 -> {
                        binding.groupAssignment2.isVisible = true
                        binding.assignment2Text.text = assignment.label
                        binding.assignment2Text.layoutParams.width = flowItemWidth
                        binding.assignment2Icon.setState(iconState)
                    }
                    CircuitTrainingLevel.ASSIGNMENT3 -> {
                        binding.groupAssignment3.isVisible = true
                        binding.assignment3Text.text = assignment.label
                        binding.assignment3Text.layoutParams.width = flowItemWidth
                        binding.assignment3Icon.setState(iconState)
                    }
                    CircuitTrainingLevel.ASSIGNMENT4 -> {
                        binding.groupAssignment4.isVisible = true
                        binding.assignment4Text.text = assignment.label
                        binding.assignment4Text.layoutParams.width = flowItemWidth
                        binding.assignment4Icon.setState(iconState)
                    }
                    else -> {}
                }
            }

            // The final icon is CURRENT only when the whole circuit is complete.
            binding.currentIcon.setState(if (state.isCompleted) {
                AssignmentProgressIconState.CURRENT
            } else {
                AssignmentProgressIconState.NOT_YET
            })

            binding.animationView.setAnimation(if (state.isCompleted) {
                R.raw.anim_feedback_complete
            } else {
                // Uses the same last-attempted selection as the status text, so the "great"
                // animation appears together with the your_hard_work_will_pay_off message.
                val lastAssignment = state.assignments
                    .findLast { it.levelState != LevelState.NOT_YET }
                val passedLastAssignment = lastAssignment?.levelState == LevelState.PASS_NOW
                if (passedLastAssignment) {
                    R.raw.anim_feedback_great
                } else {
                    R.raw.anim_feedback_keep_going
                }
            })

            binding.btnNext.text = getString(
                if (state.isCompleted) {
                    R.string.go_to_home
                } else {
                    R.string.goto_next_assignment
                },
            )
        }

        // Exactly one of the three views is visible for Loading, Success or Error; any other state
        // hides all three.
        viewModel.uiState.observe(this) { state ->
            with(binding) {
                progress.isVisible = state is UiState.Loading
                feedback.isVisible = state is UiState.Success
                error.root.isVisible = state is UiState.Error
            }
        }

        binding.error.root.onClick {
            viewModel.requestCircuitAssignmentState()
        }

        binding.btnNext.onClick {
            // State is read at click time; a null state counts as not completed.
            val state = viewModel.state.value
            if (state?.isCompleted == true) {
                startActivity(AppNavigatorProvider.navigator().navigateToHomeIntent(this).apply {
                    // SINGLE_TOP with CLEAR_TOP reuses an existing home activity and removes the
                    // activities above it in the task.
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("page", "study")
                })
            } else {
                // Takes the first NOT_YET entry in list order, whereas the status logic looks at
                // the last entry that is not NOT_YET.
                val nextAssignmentState = viewModel.state.value?.assignments
                    ?.find { it.levelState == LevelState.NOT_YET }
                if (nextAssignmentState != null) {
                    SchoolExamUtil.startCircuitTrainingAssignment(
                        context = this,
                        assignmentId = nextAssignmentState.id,
                        assignmentTitle = nextAssignmentState.title,
                    )
                } else {
                    // With no pending assignment the error is reported and the screen stays open.
                    ExceptionHandler.handleException(
                        IllegalStateException("next circuit training assignment state is null"),
                    )
                }
            }
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, IntentFilter("finish"))
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver)
        super.onDestroy()
    }
}
