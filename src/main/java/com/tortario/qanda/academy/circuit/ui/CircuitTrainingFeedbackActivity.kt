/*
 * Shows the result screen after a circuit-training assignment. It asks the view model for the
 * assignment state, then builds a title, progress icons for up to four assignments plus a finish
 * marker, an animation and a button label from that state. A separate UI-state stream switches
 * between the loading, content and error views, and tapping the error view repeats the same
 * request. The button returns to the main screen's study page once everything is finished, or
 * otherwise opens the first not-yet-attempted assignment and then calls sendFinishBroadcast. The
 * finish receiver built from this activity is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.tortario.qanda.academy.circuit.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.tortario.qanda.academy.R
import com.tortario.qanda.academy.circuit.model.AssignmentProgressIconState
import com.tortario.qanda.academy.databinding.ActivityCircuitTrainingFeedbackBinding
import com.tortario.qanda.academy.note.ui.AcademyNoteActivity
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.schoolexam.omr.dpToPx
import com.tortario.qanda.core.buildFinishReceiver
import com.tortario.qanda.core.registerFinishReceiver
import com.tortario.qanda.core.sendFinishBroadcast
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.core.unregisterFinishReceiver
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.domain.academy.model.CircuitTrainingLevel
import com.tortario.qanda.domain.academy.model.LevelState
import com.tortario.qanda.domain.academy.model.StudentAssignment
import com.tortario.qanda.qnote.drawing.model.toStudentAssignmentParcel
import com.tortario.qanda.qnote.model.exception.ExceptionHandler
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(BaseActivity::class)
class CircuitTrainingFeedbackActivity: Hilt_CircuitTrainingFeedbackActivity() {

    /**
     * NONE skips synchronization, which holds only while the binding is touched from the main
     * thread; it is first inflated by setContentView below.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCircuitTrainingFeedbackBinding.inflate(layoutInflater)
    }

    private val viewModel: CircuitTrainingFeedbackViewModel by viewModels()

    private val finishReceiver = buildFinishReceiver(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.title = ""
        }

        // The request is made before either observer is attached; both observers take this
        // activity as lifecycle owner, so they receive state tied to its lifecycle.
        viewModel.requestCircuitAssignmentState()
        viewModel.flowTrainingState()
        viewModel.flowUiState()

        binding.error.root.throttleSingleClick {
            viewModel.requestCircuitAssignmentState()
        }

        binding.btnNext.throttleSingleClick { onClickNext() }

        registerFinishReceiver(finishReceiver)

    }

    override fun onDestroy() {
        unregisterFinishReceiver(finishReceiver)
        super.onDestroy()
    }

    /**
     * Exactly one of the three views is shown for Loading, Success or Error; any other UiState
     * value hides all three.
     */
    private fun CircuitTrainingFeedbackViewModel.flowUiState() {
        this.uiState.observe(this@CircuitTrainingFeedbackActivity) { state ->
            binding.apply {
                progress.isVisible = state is UiState.Loading
                feedback.isVisible = state is UiState.Success
                error.root.isVisible = state is UiState.Error
            }
        }
    }

    private fun CircuitTrainingFeedbackViewModel.flowTrainingState() {
        this.trainingState.observe(this@CircuitTrainingFeedbackActivity) { state ->
            val title: Int = if (state.finishedAll) {
                R.string.circuit_training_feedback_finish_all_title
            } else  {
                val lastState = state.assignment.lastOrNull { it.levelState != LevelState.NOT_YET}
                val failCount = state.assignment.count() { it.levelState == LevelState.FAIL  || it.levelState == LevelState.FAIL_NOW}

                if (lastState?.levelState == LevelState.PASS_NOW) {
                    R.string.circuit_training_feedback_first_pass_title
                } else if (failCount == 1) {
                    R.string.circuit_training_feedback_fail_title_2
                } else {
                    R.string.circuit_training_feedback_fail_title_1
                }
            }

            binding.textTitle.text = getString(title)

            // Fewer than three assignments get 180dp-wide labels and three or more get 110dp. The
            // same width is applied to the finish label and to each assignment label.
            val itemWidth = if(state.assignment.size < 3) {
                180.dpToPx()
            } else {
                110.dpToPx()
            }

            binding.textFinish.layoutParams.width = itemWidth

            for (item in state.assignment) {
                // Items in the NONE state map to null and are skipped by continue, so their icon,
                // label and group keep whatever the layout or an earlier update set. Both *_NOW
                // states mark the current step, and PASS and FAIL both count as done.
                val itemState = when(item.levelState) {
                    LevelState.NONE -> null
                    LevelState.PASS_NOW,
                    LevelState.FAIL_NOW -> AssignmentProgressIconState.CURRENT
                    LevelState.PASS,
                    LevelState.FAIL -> AssignmentProgressIconState.DONE
                    LevelState.NOT_YET -> AssignmentProgressIconState.NOT_YET
                } ?: continue

                // The first assignment has no group toggle. Groups 2 to 4 are made visible only
                // when an item with that id appears, and this code never hides them again.
                when {
                    item.id == CircuitTrainingLevel.ASSIGNMENT1 -> {
                        binding.iconAssignment1.setState(itemState)
                        binding.textAssignment1.text = item.assignment.data.title
                        binding.textAssignment1.layoutParams.width = itemWidth
                    }
                    item.id == CircuitTrainingLevel.ASSIGNMENT2 -> {
                        binding.groupAssignment2.isVisible = true
                        binding.textAssignment2.text = item.assignment.data.title
                        binding.textAssignment2.layoutParams.width = itemWidth
                        binding.iconAssignment2.setState(itemState)
                    }
                    item.id == CircuitTrainingLevel.ASSIGNMENT3 -> {
                        binding.groupAssignment3.isVisible = true
                        binding.textAssignment3.text = item.assignment.data.title
                        binding.textAssignment3.layoutParams.width = itemWidth
                        binding.iconAssignment3.setState(itemState)
                    }
                    item.id == CircuitTrainingLevel.ASSIGNMENT4 -> {
                        binding.groupAssignment4.isVisible = true
                        binding.textAssignment4.text = item.assignment.data.title
                        binding.textAssignment4.layoutParams.width = itemWidth
                        binding.iconAssignment4.setState(itemState)
                    }
                }
            }

            // The finish marker becomes current only when every assignment is finished.
            binding.iconFinish.setState(
            if (state.finishedAll) AssignmentProgressIconState.CURRENT
            else AssignmentProgressIconState.NOT_YET
            )

            // The animation uses the same last-attempted rule as the title: PASS_NOW plays
            // success_1, and any other result plays success_2.
            binding.lottie.setAnimation(
                if (state.finishedAll) R.raw.lottie_circuit_training_feedback_finish
                else { if (state.assignment.lastOrNull { it.levelState != LevelState.NOT_YET }?.levelState == LevelState.PASS_NOW) R.raw.lottie_circuit_training_feedback_success_1 else R.raw.lottie_circuit_training_feedback_success_2 }
            )

            binding.btnNext.text = getString(if (state.finishedAll) R.string.circuit_training_feedback_button_title_1 else R.string.circuit_training_feedback_button_title_2)
        }
    }

    private fun CircuitTrainingFeedbackViewModel.flowNextAssignment() {
        // This takes the first item still in NOT_YET. If the state is null or no such item exists,
        // an IllegalStateException is reported and the method returns without navigating or
        // broadcasting.
        val nextLevel = trainingState.value?.assignment?.firstOrNull { it.levelState == LevelState.NOT_YET } ?: run {
            ExceptionHandler.handleException(IllegalStateException("next circuit training assignment state is null"))
            return
        }

        // These keys match the ones written by createIntent. classId falls back to -1 when the
        // extra is absent.
        val classId = intent.getIntExtra("classId", -1)
        val classTitle = intent.getStringExtra("classTitle")
        val lessonTitle = intent.getStringExtra("lessonTitle")

        startActivity(
            AcademyNoteActivity.createIntent(
                this@CircuitTrainingFeedbackActivity,
                classId,
                classTitle,
                lessonTitle,
                nextLevel.assignment
            )
        )

        // This runs only after the next note activity has been started.
        sendFinishBroadcast()
    }

    private fun onClickNext() {
        val state = viewModel.trainingState.value

        // A null state goes to flowNextAssignment, which then reports the missing next assignment.
        if (state != null && state.finishedAll) {
            startActivity(
                AppNavigatorProvider.appNavigator.createMainIntent(this).apply {
                    // With CLEAR_TOP and SINGLE_TOP, an existing main activity in the task has the
                    // activities above it cleared and receives this intent rather than being
                    // recreated. The "page" extra asks it for the study page.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    putExtra("page", "study")
                }
            )
        } else {
            viewModel.flowNextAssignment()
        }

    }

    companion object {
        /**
         * This bundles the class and lesson extras read by flowNextAssignment. The assignment is
         * converted with toStudentAssignmentParcel and stored under "assignment_id".
         */
        fun createIntent(
            context: BaseActivity,
            classId: Int?,
            classTitle: String?,
            lessonTitle: String?,
            assignment: StudentAssignment
        ) = Intent(context, CircuitTrainingFeedbackActivity::class.java).apply {
            putExtra("classId", classId)
            putExtra("classTitle", classTitle)
            putExtra("lessonTitle", lessonTitle)
            putExtra("assignment_id", assignment.toStudentAssignmentParcel())
        }
    }

}
