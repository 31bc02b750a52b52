/*
 * Shows the learning course, split into chapters, for the locally saved subject selection.
 * onCreate switches the layout to its grade-filter state, wires the filter, back and next buttons
 * to listener objects, and calls loadLearningCourse. When a screen started with
 * REQUEST_LEARNING_COURSE_SETTING returns OK, the course is reloaded, or the activity finishes if
 * no subjects remain saved. ChapterPagerAdapter turns the chapters list into one page per chapter.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.today.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.model.CourseChapter
import com.tortario.qanda.databinding.LearningRangeBinding
import j1.r.b.e0
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

class LearningCourseActivity : BaseActivityV3() {
    companion object {
        /**
         * Request code matched in onActivityResult; other codes and results that are not OK are
         * ignored.
         */
        const val REQUEST_LEARNING_COURSE_SETTING = 100
    }

    @Inject
    lateinit var pundaRepository: PundaRepository

    val binding: LearningRangeBinding by lazy(LazyThreadSafetyMode.NONE) {
        LearningRangeBinding.inflate(layoutInflater)
    }

    val thisContext: LearningCourseActivity by lazy { this }

    /**
     * Read by ChapterPagerAdapter both when it is built and in getPageTitle.
     */
    val chapters: MutableList<CourseChapter> = mutableListOf()
    /**
     * Grade sent with every course request; starts at 1.
     */
    var gradeId: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupToolbar(binding.toolbar)

        binding.apply {
            rlInit.visibility = View.GONE
            rlGradeFilter.visibility = View.VISIBLE
            rlButton.visibility = View.GONE

            gradeFilterButton.apply {
                visibility = View.VISIBLE
                // Inside this apply, this is the button, so the listener receives both the
                // activity and the button.
                setOnClickListener(CourseItemClickListener(this@LearningCourseActivity, this))
            }

            backButton.apply {
                visibility = View.VISIBLE
                setOnClickListener(BackClickListener(this@LearningCourseActivity))
            }

            nextButton.setOnClickListener(ButtonClickListener(this@LearningCourseActivity))
        }

        loadLearningCourse()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_LEARNING_COURSE_SETTING) {
            if (resultCode == Activity.RESULT_OK) {
                when {
                    // With no saved subjects the screen closes; otherwise the course is requested
                    // again with the new selection.
                    localStore.learningRangeSubjectList.isEmpty() -> finish()
                    else -> loadLearningCourse()
                }
            }
        }
    }

    fun loadLearningCourse() {
        // Subject ids are sent as one comma-joined string, so [3, 7] becomes "3,7". The list is
        // read at call time, so a reload picks up a changed selection. The result goes to
        // ChaptersSuccessConsumer or ChaptersErrorConsumer.
        disposables.b(pundaRepository
                .getLearningCourse(gradeId, localStore.learningRangeSubjectList.joinToString(","))
                .e(ShowLoadingListener(this))
                .c(HideLoadingListener(this))
                .subscribe(ChaptersSuccessConsumer(this), ChaptersErrorConsumer(this))
        )
    }

    // 1: only the current fragment is resumed
    inner class ChapterPagerAdapter(fm: FragmentManager) : e0(fm, 1) {
        val fragments: MutableList<Fragment> = mutableListOf()

        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getCount(): Int = fragments.size

        override fun getPageTitle(position: Int): CharSequence? = chapters[position].title

        init {
            // Pages are built once, from chapters as it is when the adapter is constructed.
            // getPageTitle reads chapters live, so titles and pages stay aligned only while
            // chapters is unchanged after construction.
            for (chapter in chapters) {
                fragments.add(MyLearningCourseFragment().apply {
                    arguments = Bundle().apply {
                        // Each page gets its chapter's chapterList copied into an ArrayList, the
                        // type putParcelableArrayList takes.
                        putParcelableArrayList("extra.data", ArrayList(chapter.chapterList))
                    }
                })
            }
        }

        // -2 (POSITION_NONE) makes pages get recreated on every data change
        override fun getItemPosition(obj: Any): Int = -2
    }
}
