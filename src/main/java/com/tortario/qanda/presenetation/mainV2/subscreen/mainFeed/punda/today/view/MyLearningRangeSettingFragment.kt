/*
 * Shows chapters and their sections as a flat list and marks sections saved on the device as
 * selected. The chapter list and the saved IDs come from fragment arguments, and both are read
 * lazily when the adapter is first built in onViewCreated.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.today.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortario.baseapp.fragment.BaseBindingFragment
import com.tortario.baseapp.view.ItemSpacingDecoration
import com.tortario.punda.entity.Chapter
import com.tortario.punda.entity.Subject
import com.tortario.qanda.databinding.FragRecylerviewBinding
import com.tortario.study.ui.adapter.LearningRangeSettingAdapter

class MyLearningRangeSettingFragment :
    BaseBindingFragment<FragRecylerviewBinding>(FragRecylerviewBinding::inflate) {

    /**
     * Null when there are no arguments or no chapter list, and the adapter then gets no rows.
     */
    private val remoteLearningRanges = lazy {
        arguments?.getParcelableArrayList<Chapter>("EXTRA_CHAPTER_LIST")
    }
    private val localLearningRanges = lazy {
        arguments?.getIntegerArrayList("EXTRA_LOCAL_SAVED_SUBJECT_ID_LIST")
    }

    private val learningRangeSettingListAdapter = lazy {
        val items = arrayListOf<Subject>()
        // Chapter rows are itemType 1 and always start unselected.
        remoteLearningRanges.value?.
        forEach { chapter ->
            items.add(
                Subject(
                    id = chapter.id,
                    name = chapter.name,
                    order = chapter.order,
                    isSelected = false,
                    itemType = 1
                )
            )
            // A section is selected only if its id is in the saved list: with saved IDs [7],
            // section 7 is selected and section 8 is not.
            chapter.sections.forEach { section ->
                items.add(
                    Subject(
                        id = section.id,
                        name = section.name,
                        order = section.order,
                        isSelected = localLearningRanges.value?.contains(section.id)
                            ?: false,
                        itemType = 2
                    )
                )
            }
        }
        LearningRangeSettingAdapter(context, items)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.rv) {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(ItemSpacingDecoration(requireContext()))
            // The first read of value builds the rows and the adapter, and later reads return the
            // same adapter.
            adapter = this@MyLearningRangeSettingFragment.learningRangeSettingListAdapter.value
        }
    }
}
