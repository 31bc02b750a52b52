/*
 * Lets the user pick a topic, and a subject if any are offered, from chip groups, then hands both
 * back to the previous screen. onViewCreated wires the chip and button listeners, subscribes to
 * the view model and starts loadTopicList. The view model then sends topics, subjects, load state,
 * submit availability and errors back through the observers. Chip taps write straight into
 * selectedTopic and selectedCategory, and any change of topic clears the subject. Submit logs the
 * choice, publishes it under the items result key and pops this destination.
 */
package com.tortario.community.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import bindings.CategoryCommunityBinding
import bundles.bundleOf
import com.tortario.community.exception.ExceptionHandler
import com.tortario.community.model.TopicSubject
import com.tortario.community.util.CommunityLog
import com.tortario.community.viewModel.CategoryViewModel
import com.tortario.community.widget.CategoryChipView
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import extensions.setVisible
import feed.LoadState
import navigation.findNavController
import res.Layouts
import tracking.FirebaseTracker
import ui.BaseBindingFragment

@AndroidEntryPoint
class CategoryCommunityFragment : BaseBindingFragment<CategoryCommunityBinding, CategoryViewModel>(Layouts.categoryCommunity) {

    @Inject
    lateinit var tracker: FirebaseTracker
    override val viewModel: CategoryViewModel by viewModels()

    private fun handleError(error: Throwable) {
        ExceptionHandler.handleError(requireContext(), error)
    }

    private fun showTopics(topics: List<TopicSubject>) {
        val items = topics.map { CategoryChipView.Item(it.name, it.id) }
        binding.topicTitle.setVisible(true)
        binding.topicChips.items = items
    }

    private fun showLoadState(state: LoadState) {
        // The error view shows only in the Error state.
        val errorView = binding.errorView.root
        errorView.setVisible(state is LoadState.Error)
        // The loading indicator belongs to the host, so the host activity must be a BaseActivity
        // or these casts throw ClassCastException.
        if (state == LoadState.Loading) {
            (activity as BaseActivity).showLoading()
        } else {
            (activity as BaseActivity).hideLoading()
        }
    }

    private fun showSubjects(subjects: List<TopicSubject>) {
        // Items are replaced only for a non-empty list. An empty list just hides the title and the
        // chips and leaves the old items in place.
        if (subjects.isNotEmpty()) {
            val items = subjects.map { CategoryChipView.Item(it.name, it.id) }
            binding.subject.items = items
        }
        binding.subjectTitle.setVisible(subjects.isNotEmpty())
        binding.subject.setVisible(subjects.isNotEmpty())
        // A new subject list drops any earlier subject choice, and filtered records whether any
        // subjects are offered.
        viewModel.selectedCategory.value = null

        viewModel.filtered.value = subjects.isNotEmpty()
    }

    private fun updateSubmitEnabled(enabled: Boolean) {
        binding.submitButton.isEnabled = enabled
    }

    private fun onSubmitClick(view: View) {
        // A missing selection is logged as the literal text null.
        val topicName = viewModel.selectedTopic.value?.name ?: "null"
        val categoryName = viewModel.selectedCategory.value?.name ?: "null"
        CommunityLog.CATEGORY_SELECT_CLICK
            .putExtra("topic_name", topicName)
            .putExtra("subject", categoryName)
            .logBy(tracker)
        with(viewModel) {
            // Either value in the bundle may be null, so whoever listens on the items key must
            // accept a missing topic or subject.
            setFragmentResult(
                "items",
                bundleOf(
                    "topic" to selectedTopic.value,
                    "subject" to selectedCategory.value
                )
            )
        }
        // Popped after the result is set, so the previous destination receives it when it comes
        // back.
        findNavController().popBackStack()
    }

    private fun onRetryClick(view: View) {
        // Retry runs the same load again, and the status observer hides the error view once the
        // state leaves Error.
        viewModel.loadTopicList()
    }

    private fun observeViewModel() {
        with(viewModel) {
            topicSubjects.observe(viewLifecycleOwner) { showTopics(it) }
            status.observe(viewLifecycleOwner) { showLoadState(it) }
            subjectList.observe(viewLifecycleOwner) { showSubjects(it) }
            canSearch.observe(viewLifecycleOwner) { updateSubmitEnabled(it) }
            // Qualified so that the fragment's own handleError is called from inside the view
            // model scope.
            errors.observe(viewLifecycleOwner) { this@CategoryCommunityFragment.handleError(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.submitButton.setOnClickListener { onSubmitClick(it) }

        with(binding) {
            topicChips.setOnClickListener(object : CategoryChipView.ItemSelectionListener {
                override fun onItemSelected(item: CategoryChipView.Item, selected: Boolean) {
                    // Deselecting the chip sets the topic to null, and any topic change also
                    // clears the subject.
                    viewModel.selectedTopic.value = if (selected) item else null
                    viewModel.selectedCategory.value = null
                }
            })
            subject.setOnClickListener(object : CategoryChipView.ItemSelectionListener {
                override fun onItemSelected(item: CategoryChipView.Item, selected: Boolean) {
                    viewModel.selectedCategory.value = if (selected) item else null
                }
            })

            binding.errorView.retryButton.setOnClickListener { onRetryClick(it) }
        }

        observeViewModel()
        // Observers are attached before the load starts.
        viewModel.loadTopicList()
    }
}
