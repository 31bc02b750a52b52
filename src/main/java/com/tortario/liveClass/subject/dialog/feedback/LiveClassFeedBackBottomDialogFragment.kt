/*
 * Bottom-sheet dialog that collects a star rating and checkbox choices about a live class and
 * keeps them in a view model. In onViewCreated the rating bar's changes go through a listener, and
 * the view model's rating, submit state and feedback result are each watched by a helper observer.
 * The rating listener and every observer receive this fragment, which exposes ratingTitle,
 * findCheckBoxes and updateSubmitState to them. updateSubmitState writes the enabled flag back
 * into the view model.
 */
package com.tortario.liveClass.subject.dialog.feedback

import android.os.Bundle
import android.view.View
import android.widget.CheckedTextView
import androidx.fragment.app.viewModels
import app.core.liveclass.LiveClassViewModelFactory
import core.app.liveclass.databinding.LiveClassFeedbackBinding
import core.app.liveclass.subject.dialog.feedback.FeedbackResultObserver
import core.app.liveclass.subject.dialog.feedback.LiveClassFeedBackViewModel
import core.app.liveclass.subject.dialog.feedback.RatingBarListener
import core.app.liveclass.subject.dialog.feedback.RatingObserver
import core.app.liveclass.subject.dialog.feedback.SubmitStateObserver
import com.tortario.qanda.baseapp.ui.base.BaseMVVMBottomSheetDialogFragment
import com.tortario.qanda.R

class LiveClassFeedBackBottomDialogFragment :
    BaseMVVMBottomSheetDialogFragment<LiveClassFeedbackBinding, LiveClassFeedBackViewModel>(R.layout.dialog_live_class_feedback) {

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * The factory needs a context, so it is built only on first access, which must come after the
     * fragment is attached.
     */
    val viewModel: LiveClassFeedBackViewModel by viewModels { LiveClassViewModelFactory(requireContext()) }

    val ratingTitle: List<String> by lazy {
        listOf(
            getString(R.string.live_feedback_1),
            getString(R.string.live_feedback_2),
            getString(R.string.live_feedback_3),
            getString(R.string.live_feedback_4),
            getString(R.string.live_feedback_5)
        )
    }

    /**
     * Lazy because it reads binding, so the first read must happen once the view binding exists;
     * after that the same four views stay cached.
     */
    private val checkBoxes: List<CheckedTextView> by lazy {
        listOf(
            binding.checkBox1,
            binding.checkBox2,
            binding.checkBox3,
            binding.checkBox4
        )
    }

    fun findCheckBoxes(): List<CheckedTextView> = checkBoxes

    // Submit is enabled as soon as any feedback option is checked
    fun updateSubmitState() {
        // With no box checked, any returns false and submit is turned off.
        findCheckBoxes().any { it.isChecked }.let { viewModel.submitEnabled.value = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setViewModel(viewModel)

        binding.ratingBar.onRatingBarChangeListener = RatingBarListener(this)

        // Observers tied to viewLifecycleOwner are removed when the view is destroyed, even if the
        // fragment itself lives on.
        viewModel.rating.observe(viewLifecycleOwner, RatingObserver(this))

        viewModel.submitState.observe(viewLifecycleOwner, SubmitStateObserver(this))

        viewModel.feedbackResult.observe(viewLifecycleOwner, FeedbackResultObserver(this))
    }
}
