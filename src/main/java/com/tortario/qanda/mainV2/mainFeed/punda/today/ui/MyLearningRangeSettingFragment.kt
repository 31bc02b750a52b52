/*
 * Lists one chapter's children as selectable rows and preselects the ones whose ids were saved
 * earlier. newInstance puts the chapters and saved ids into the arguments, the lazy properties
 * read them on first use, and setupRecyclerView triggers building the adapter. The hosting
 * activity reads this adapter's selected subjects when saving.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.today.ui

import adapter.LearningRangeSettingAdapter
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseSelectableListFragment
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.Chapter
import com.tortario.punda.entity.Subject
import com.tortario.qanda.baseapp.ui.DividerItemDecoration
import com.tortario.qanda.databinding.FragRecylerviewBinding
import javax.inject.Inject

class MyLearningRangeSettingFragment : BaseSelectableListFragment<FragRecylerviewBinding>(
    FragRecylerviewBinding::inflate) {

    @Inject
    lateinit var pundaRepository: PundaRepository

    private val remoteLearningRanges by lazy { arguments?.getParcelableArrayList<Chapter>("EXTRA_CHAPTER_LIST") }

    private val localLearningRanges: ArrayList<Int>? by lazy { arguments?.getIntegerArrayList(
        "EXTRA_LOCAL_SAVED_SUBJECT_ID_LIST") }

    /**
     * Public so the hosting activity can collect selections. Each chapter becomes a level-1 row
     * that starts unchecked, followed by its sections as level-2 rows checked when their id is in
     * the saved list; e.g. saved ids [7] check section 7 but never chapter 7.
     */
    val learningRangeSettingListAdapter by lazy {
        val subjects = mutableListOf<Subject>()
        remoteLearningRanges?.forEach { chapter ->
            subjects.add(Subject(chapter.id, chapter.name, chapter.order, isChecked = false, 1))
            chapter.sections.forEach { section ->
                subjects.add(Subject(section.id, section.name, section.order, isSubjectSelected(section.id), 2))
            }
        }
        LearningRangeSettingAdapter(subjects)
    }

    companion object {
        fun newInstance(chapterList: List<Chapter>, learningRangeSubjectList: ArrayList<Int>) =
            MyLearningRangeSettingFragment().apply {
                arguments = bundleOf(
                    "EXTRA_CHAPTER_LIST" to chapterList,
                    "EXTRA_LOCAL_SAVED_SUBJECT_ID_LIST" to learningRangeSubjectList
                )
            }
    }

    private fun isSubjectSelected(id: Int): Boolean {
        // Missing arguments or no saved list mean nothing is preselected.
        return localLearningRanges?.contains(id) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        with (binding.recyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(DividerItemDecoration(requireContext()))
            adapter = learningRangeSettingListAdapter
        }
    }
}
