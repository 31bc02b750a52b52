/*
 * Lets the user pick a topic chip and then a narrower chip from a list that depends on it, before
 * calling createTopic on the fragment-scoped CategoryViewModel. Chip taps write the selection into
 * the view model's LiveData fields, and the view model answers through topicSubjects,
 * topicsForSubject, loadState and selectionValidity, which this fragment turns into chips, loading
 * and error state, and highlight styling. When the view is recreated and the view model already
 * holds the list, the cached state is drawn again instead of loading the list a second time.
 */
package com.tortario.qanda.community.ui.fragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import com.tortario.qanda.baseapp.lifecycle.EventObserver
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.baseapp.util.setVisible
import com.tortario.qanda.community.R
import com.tortario.qanda.community.databinding.FragCategoryCommunityBinding
import com.tortario.qanda.community.ui.viewmodel.CategoryViewModel
import com.tortario.qanda.community.ui.widget.CategoryChipView
import com.tortario.qanda.domain.community.model.TopicSubject
import com.tortario.qanda.log.tracker.Tracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CategoryCommunityFragment :
    BaseFragment<FragCategoryCommunityBinding, CategoryViewModel>(R.layout.frag_category_community) {

    override val viewModel: CategoryViewModel by viewModels()

    @Inject
    lateinit var tracker: Tracker

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backButton.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // A tap on a chip in topic stores it in selectedSubjectItem, or null when it was
        // deselected. It also clears selectedTopicItem, because any earlier pick from the
        // dependent list no longer applies.
        binding.topic.setOnClickListener { item, selected ->
            viewModel.selectedSubjectItem.value = if (selected) item else null
            viewModel.selectedTopicItem.value = null
        }

        binding.subject.setOnClickListener { item, selected ->
            viewModel.selectedTopicItem.value = if (selected) item else null
        }

        binding.header.button.setOnClickListener {
            viewModel.createTopic()
        }

        // A new list ends any error state before the chips are drawn. A null value leaves the
        // current chips as they are.
        viewModel.topicSubjects.observe(viewLifecycleOwner) {
            loadingError(false)
            it?.let { showTopics(it) }
        }

        // Content and Error both hide the loading indicator. Only Error also shows the error
        // state, which is cleared again when topicSubjects next emits.
        viewModel.loadState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is Lce.Loading -> loading(true)
                is Lce.Content -> loading(false)
                is Lce.Error -> {
                    loading(false)
                    loadingError(true)
                }
            }
        }

        // The event delivers the dependent list for the chosen chip. The old selection in that
        // list is reset, and isTopicSelected records whether the new list has any entries at all.
        viewModel.topicsForSubject.observe(viewLifecycleOwner, EventObserver { topics ->
            showSubjects(topics)
            viewModel.selectedTopicItem.value = null
            viewModel.isTopicSelected.value = topics.isNotEmpty()
        })

        // Each flag of the pair styles its own title. For example, (true, false) gives the
        // function layout the disabled100 tint and the "no" hint, a basic background on topicTitle
        // and an error background on subjectTitle. Only (true, true) clears the tint.
        viewModel.selectionValidity.observe(viewLifecycleOwner) { (topic, subject) ->
            val clearBackgroundLayout = topic && subject

            binding.funcLayout.backgroundTintList = ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    resources,
                    if (clearBackgroundLayout) R.color.transparent else R.color.disabled100,
                    null
                )
            )

            binding.hintImage.setImageResource(
                if (clearBackgroundLayout) R.drawable.hint_subject_yes else R.drawable.hint_subject_no
            )

            binding.topicTitle.setBackgroundResource(
                if (topic) R.drawable.bg_basic_radius_16 else R.drawable.bg_error_radius_16
            )

            binding.subjectTitle.setBackgroundResource(
                if (subject) R.drawable.bg_basic_radius_16 else R.drawable.bg_error_radius_16
            )
        }

        viewModel.errorEvents.observe(viewLifecycleOwner, ErrorEventsObserver())

        // The view model outlives the view, so a non-null list means the data is already loaded.
        // The chips and both selections are applied straight from the current values. peekContent
        // reads the dependent list without going through the EventObserver.
        with(viewModel) {
            if (topicSubjects.value != null) {
                topicSubjects.value?.let(
                    ::showTopics
                )
                topicsForSubject.value?.peekContent()?.let(
                    ::showSubjects
                )
                selectedSubjectItem.value?.let {
                    binding.topic.setSelect(it)
                }
                viewModel.selectedTopicItem.value?.let {
                    binding.subject.setSelect(it)
                }
            } else loadTopicList()
        }
    }

    private fun showTopics(
        subjects: List<TopicSubject>
    ) {
        binding.topic.setItems(subjects.map { item ->
            CategoryChipView.Item(
                label = item.name,
                value = item.id
            )
        })

        binding.topicTitle.setVisible(true)
    }

    /**
     * An empty list does not replace the chips already set. The old chips stay inside the view,
     * but they are hidden together with the title.
     */
    private fun showSubjects(
        subjects: List<TopicSubject>
    ) {
        if (subjects.isNotEmpty()) {
            binding.subject.setItems(
                items = subjects.map { subject ->
                    CategoryChipView.Item(
                        label = subject.name,
                        value = subject.id
                    )
                }
            )
        }

        binding.subjectTitle.setVisible(subjects.isNotEmpty())
        binding.subject.setVisible(subjects.isNotEmpty())
    }
}
