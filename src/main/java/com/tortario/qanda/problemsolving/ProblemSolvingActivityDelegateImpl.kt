/*
 * Connects a problem-solving screen's views and dialogs to its view model. Call initialize first:
 * it stores the view provider and view model, then collects three view-model flows while the
 * activity's lifecycle is at least STARTED. The explanation and OMR overlays are built on their
 * first show and added to the window's decor view. Later show or hide calls reuse the same view
 * and only toggle its visibility. Submitting always passes through a confirmation dialog whose
 * positive button hands the caller's onSubmit to SubmitDialogClickListener.
 */
package com.tortario.qanda.problemsolving

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.baseapp.util.setNegativeButtonDefault
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.baseapp.util.setPositiveButtonWithCallback
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.domain.schoolexam.model.GradingStatus
import com.tortario.qanda.problemsolving.answer.AnswerExplanationView
import com.tortario.qanda.problemsolving.answer.model.AnswerExplanationInfo
import com.tortario.qanda.problemsolving.databinding.DialogAnswerSubmitBinding
import com.tortario.qanda.problemsolving.omr.OmrViewInterface
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ProblemSolvingActivityDelegateImpl : ProblemSolvingActivityDelegate {

    /**
     * Every other member reads these two fields. Using any of them before initialize throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewProvider: ProblemSolvingViewProvider
    lateinit var viewModel: ProblemSolvingViewModel

    /**
     * Read from viewProvider on each access, so it is only usable after initialize.
     */
    val activity: AppCompatActivity get() = viewProvider.activity

    /**
     * Stays null until the coroutine in showOmr has built the OMR view and added it to the window.
     */
    var omrView: OmrViewInterface? = null

    fun resetOmr(force: Boolean) {
        // Without force, only a visible OMR is reset. When omrView is null, nothing happens.
        if (omrView?.isVisible == true || force) {
            omrView?.reset()
        }
    }

    fun initialize(
        viewProvider: ProblemSolvingViewProvider,
        viewModel: ProblemSolvingViewModel
    ) {
        // These must be assigned before the flows below are collected, because activity reads
        // viewProvider.
        this.viewProvider = viewProvider
        this.viewModel = viewModel

        //observe content ui state
        viewModel.uiState
            .onEach { uiState ->
                //screen visibility
                viewProvider.holder.errorView.isVisible =
                    uiState is UiState.Error
                // submitState also drives this loading view, so whichever flow emits last decides
                // whether it is shown.
                setLoadingVisible(uiState is UiState.Loading)
                viewProvider.holder.contentView.isVisible =
                    uiState is UiState.Success
            }
            .flowWithLifecycle(activity.lifecycle)
            .launchIn(activity.lifecycleScope)

        //observe submit errors
        viewModel.submitErrors
            .onEach { error ->
                val messageId = when (error) {
                    is ProblemSolvingSubmitError.AlreadySubmitted ->
                        R.string.error_problem_solving_already_submitted
                    is ProblemSolvingSubmitError.NotFound ->
                        R.string.error_problem_solving_not_found
                }
                // Every submit error ends the screen. For example, AlreadySubmitted shows its
                // message and then closes the activity.
                activity.showToast(messageId)
                activity.finish()
            }
            .flowWithLifecycle(activity.lifecycle)
            .launchIn(activity.lifecycleScope)

        //observe submit ui state
        viewModel.submitState
            .onEach { uiState ->
                //loading visibility
                setLoadingVisible(uiState is UiState.Loading)
                //error toast visibility
                if (uiState is UiState.Error) {
                    // A failed submit only shows a retry toast. The screen stays open, unlike the
                    // submit errors above.
                    activity.showToast(R.string.error_try_again)
                }
            }
            .flowWithLifecycle(activity.lifecycle)
            .launchIn(activity.lifecycleScope)
    }

    fun showCloseDialog(onClosed: () -> Unit) {
        // Only NOT_GRADED asks for confirmation. Any other value closes at once without a dialog.
        if (viewModel.gradingStatus.value == GradingStatus.NOT_GRADED) {
            MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.message_confirm_close_solving)
                .setMessage(R.string.message_confirm_close_solving_desc)
                .setPositiveButtonWithCallback(R.string.action_close) {
                    onClosed()
                }
                .setNegativeButtonDefault(R.string.action_continue_to_solve)
                .show()
        } else {
            onClosed()
        }
    }

    private var explanationView: AnswerExplanationView? = null

    @SuppressLint("ClickableViewAccessibility")
    fun showExplanation(visible: Boolean, explanationInfo: AnswerExplanationInfo) {
        // doOnLayout runs the block right away if contentView is already laid out, otherwise after
        // its next layout. This way the overlay is placed against measured content.
        viewProvider.holder.contentView.doOnLayout {
            if (visible) {
                // The first show creates the view and attaches it. Later shows only make it
                // visible again and reposition it.
                if (explanationView == null) {
                    explanationView = viewProvider.createAnswerExplanationView(
                        problemContent = viewModel.getProblemContent(),
                        answerExplanationInfo = explanationInfo
                    ).apply {
                        // Closing from inside the view goes to the view model instead of hiding
                        // the view directly.
                        setClosedListener {
                            viewModel.showExplanation(false)
                        }
                    }
                    (activity.window.decorView as ViewGroup).addView(
                        explanationView,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )
                    explanationView?.requestLayout()
                } else {
                    explanationView?.isVisible = true
                    explanationView?.positionView()
                }
            } else {
                // Hiding leaves the view attached to the decor view, so the next show reuses it
                // and does not create a new one.
                explanationView?.refreshFragment()
                explanationView?.isVisible = false
            }
        }
    }

    fun setLoadingVisible(visible: Boolean) {
        viewProvider.holder.loadingView.isVisible = visible
    }

    fun showOmr(onSubmit: () -> Unit, visible: Boolean) {
        viewProvider.holder.contentView.doOnLayout {
            if (visible) {
                if (omrView == null) {
                    // omrView is assigned only when this coroutine reaches the assignment. Until
                    // then, omrView is still null.
                    activity.lifecycleScope.launch {
                        omrView = viewProvider.getOmrView().apply {
                            setOmrData(viewModel.getOmrData())
                            setFingerMode(viewProvider.holder.contentView.isReady())
                            setListeners(
                                onItemChanged = {
                                    viewModel.updateOmrAnswer(it)
                                },
                                onBannerClosed = {
                                    viewModel.submitting.setLiveDataValue(false)
                                },
                                onSubmitClick = {
                                    showSubmitDialog(onSubmit)
                                }
                            )
                        }
                        (activity.window.decorView as ViewGroup).addView(
                            omrView as View,
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        )
                    }
                } else {
                    // This branch runs only when omrView is non-null, so the non-null assertions
                    // hold. A reshown OMR is cleared before use.
                    omrView!!.isVisible = true
                    omrView!!.clear()
                }
            } else {
                // The view is reset before it is hidden, and it stays attached to the decor view
                // for reuse.
                omrView?.apply {
                    reset()
                    isVisible = false
                }
            }
        }
    }

    fun showSubmitDialog(onSubmit: () -> Unit) {
        activity.lifecycleScope.launch {
            val dialogView = DialogAnswerSubmitBinding.inflate(LayoutInflater.from(activity))

            // With 3 unmarked submissions, the message is formatted with 3. With 0 or a negative
            // count, the alternate message is used.
            viewModel.getUnmarkedSubmissionCount().apply {
                dialogView.submitText.text = if (this > 0) {
                    activity.getString(R.string.solve_result_dialog_msg, this)
                } else {
                    activity.getString(R.string.solve_result_dialog_msg_1)
                }
            }

            MaterialAlertDialogBuilder(activity, R.style.MCAlertTheme)
                .setTitle(R.string.solve_result_dialog_title)
                .setPositiveButton(R.string.solve_result_dialog_positive, SubmitDialogClickListener(this@ProblemSolvingActivityDelegateImpl, onSubmit))
                .setNegativeButtonDefault(R.string.solve_result_dialog_negative)
                .setView(dialogView.root)
                .show()
        }
    }

    fun updateOmr() {
        activity.lifecycleScope.launch {
            // Does nothing until showOmr has created the OMR view. Once it exists, the view is
            // refreshed with the view model's current OMR data.
            omrView ?: return@launch
            omrView?.setOmrData(viewModel.getOmrData())
        }
    }
}
