/*
 * Shows a learning course as one flat list in which chapters, their sections and each section's
 * genres become rows, and tapping a row opens GenreDetailActivity. The chapter list must be read
 * from the "extra.data" argument before the lazy adapter is first read, because building the
 * adapter walks that list.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.today.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortario.baseapp.fragment.BaseBindingFragment
import com.tortario.baseapp.view.ItemSpacingDecoration
import com.tortario.punda.entity.LearningCourseChapter
import com.tortario.qanda.databinding.FragRecylerviewBinding
import com.tortario.study.model.TrackItem
import com.tortario.study.ui.adapter.LearningCourseAdapter

class MyLearningCourseFragment :
    BaseBindingFragment<FragRecylerviewBinding>(FragRecylerviewBinding::inflate) {

    /**
     * Set only in onViewCreated; if the fragment has no arguments it stays unset, and building the
     * adapter then throws.
     */
    lateinit var learningCourseChapterList: List<LearningCourseChapter>

    private val adapterItems = mutableListOf<TrackItem>()

    // The fifth argument marks the level: 1 for chapters, 2 for sections, 3 for genres.
    private val learningRangeSettingListAdapter = lazy {
        // Depth-first walk: one chapter with two sections holding one genre each gives the rows
        // chapter, section, genre, section, genre.
        for (c in learningCourseChapterList) {
            adapterItems.add(
                TrackItem(
                    c.id,
                    c.name,
                    false,
                    c.order,
                    1
                )
            )
            for (s in c.sections) {
                adapterItems.add(
                    TrackItem(
                        s.id,
                        s.name,
                        false,
                        s.order,
                        2
                    )
                )
                // Only genre rows carry a grade, and it is null when userGenreGrade is null.
                for (g in s.genres) {
                    adapterItems.add(
                        TrackItem(
                            g.id,
                            g.name,
                            false,
                            g.order,
                            3,
                            g.userGenreGrade?.grade
                        )
                    )
                }
            }
        }
        // The lazy block runs once, so adapterItems is filled only once and the adapter keeps that
        // list.
        LearningCourseAdapter(context, adapterItems)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.run {
            learningCourseChapterList = this.get("extra.data") as List<LearningCourseChapter>
        }

        with(binding.rv) {
            layoutManager = LinearLayoutManager(this@MyLearningCourseFragment.context)
            addItemDecoration(ItemSpacingDecoration(this.context))

            // The click listener is set before the adapter is attached, and each tap passes the
            // tapped TrackItem to GenreDetailActivity.
            learningRangeSettingListAdapter.value.apply {
                onItemClickListener = { item ->
                    this@with.context.startActivity(
                        GenreDetailActivity.createIntent(
                            this@with.context,
                            item
                        )
                    )
                }
            }.also {
                this.adapter = it
            }
        }
    }
}
