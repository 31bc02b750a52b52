/*
 * Shows a learning course as a flat list of chapter, section and genre rows taken from the
 * fragment arguments, and opens a genre's detail screen when its row is clicked. newInstance
 * stores the chapters as a parcelable list, onViewCreated reads them back, and initUI then first
 * touches the lazy adapter, which builds the rows.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.today.ui

import adapter.LearningCourseAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseSelectableListFragment
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.LearningCourseChapter
import com.tortario.qanda.baseapp.ui.DividerItemDecoration
import com.tortario.qanda.databinding.FragRecylerviewBinding
import javax.inject.Inject
import com.tortario.punda.entity.CourseListItem

class MyLearningCourseFragment : BaseSelectableListFragment<FragRecylerviewBinding>(
    FragRecylerviewBinding::inflate) {


    @Inject
    lateinit var pundaRepository: PundaRepository

    private lateinit var learningCourseChapterList: List<LearningCourseChapter>
    private val learningCourseItems = mutableListOf<CourseListItem>()

    /**
     * Flattens depth first: each chapter row (level 1) is followed by its sections (level 2), each
     * followed by its genres (level 3), the only level that carries a grade. E.g. one chapter with
     * two sections of one genre each gives five rows ordered C, S1, G1, S2, G2. All rows start
     * unchecked.
     */
    private val learningRangeSettingListAdapter by lazy {
        learningCourseChapterList.forEach { chapter ->
            learningCourseItems.add(
                CourseListItem(chapter.id, chapter.name, false, chapter.order, 1))

            chapter.sections.forEach { section ->
                learningCourseItems.add(
                    CourseListItem(section.id, section.name, false, section.order, 2))

                section.genres.forEach { genre ->
                    learningCourseItems.add(
                        CourseListItem(genre.id,
                            genre.name,
                            false,
                            genre.order,
                            3,
                            genre.userGenreGrade?.getGrade()))
                }
            }
        }

        LearningCourseAdapter(learningCourseItems)
    }

    companion object {
        fun newInstance(chapterList: List<LearningCourseChapter>)
            = MyLearningCourseFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList("extra.data", ArrayList(chapterList))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // Must run before initUI, since the lazy adapter reads this lateinit list when it is
            // first accessed.
            learningCourseChapterList = it.get("extra.data") as List<LearningCourseChapter>
        }
        initUI()
    }


    private fun initUI() {
        with (binding.recyclerView) {
            layoutManager = LinearLayoutManager(this@MyLearningCourseFragment.context)
            addItemDecoration(DividerItemDecoration(context))
            // The listener receives only the genre id and starts the detail screen from the
            // RecyclerView's context.
            learningRangeSettingListAdapter.setOnGenreClickListener { genreId ->
                context.startActivity(
                    GenreDetailActivity.createIntent(context, genreId))
            }
            adapter = learningRangeSettingListAdapter
        }
    }
}
