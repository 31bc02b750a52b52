/*
 * Shows learning courses as ViewPager tabs, with one fragment per course. Courses are fetched
 * using selectionMode and the section ids held in localStore. The filter label flips selectionMode
 * and refetches, while the range-settings screen returns a result that either refetches or closes
 * this screen. Each load refills the shared courses list before a new pager adapter is built from
 * it. After the first successful load, a guide dialog is shown once, tracked by a flag in
 * learningRangeStore.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.today.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.tortario.punda.data.PundaRepository
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import com.tortario.qanda.databinding.LearningRangeSettingBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import com.tortario.punda.entity.LearningCourse
import timber.log.Timber
import util.showToast

@AndroidEntryPoint(BaseActivity::class)
class LearningCourseActivity : Hilt_LearningCourseActivity() {
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, LearningCourseActivity::class.java)
        }
    }

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        LearningRangeSettingBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var pundaRepository: PundaRepository

    @Inject
    lateinit var learningRangeStore: LearningRangeStore

    private val disposables = CompositeDisposable()

    /**
     * Shared with CoursePagerAdapter, which builds its fragments from this list at construction
     * and reads titles from it later, so it must be filled first.
     */
    private val courses = mutableListOf<LearningCourse>()
    /**
     * Alternates between 1 and 0 and is passed unchanged as the first argument of
     * fetchLearningCourse; it starts at 1.
     */
    private var selectionMode: Int = 1
    private val thisContext by lazy { this }

    /**
     * Fragments are created eagerly, one per course; with this behavior only the current page's
     * fragment is resumed.
     */
    private inner class CoursePagerAdapter(fm: FragmentManager)
        : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        private val fragments = arrayListOf<Fragment>()

        init {
            courses.forEach {
                val fragment = MyLearningCourseFragment.newInstance(it.items)
                fragments.add(fragment)
            }
        }

        override fun getCount(): Int = fragments.size

        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getPageTitle(position: Int): String? {
            return courses[position].title
        }

        /**
         * POSITION_NONE tells the pager to recreate every page whenever the adapter is notified of
         * a change.
         */
        override fun getItemPosition(obj: Any): Int {
            return PagerAdapter.POSITION_NONE
        }
    }

    /**
     * Starting from mode 1, the first tap shows the show_selected_range text, sets mode 0 and
     * reloads; a second tap shows show_all_subject text, sets mode 1 and reloads.
     */
    private fun toggleRangeFilter(view: TextView, v: View) {
        if (selectionMode == 0) {
            view.text = getString(R.string.show_all_subject)
            view.setTextColor(ContextCompat.getColor(thisContext, R.color.C_4A4A4A))
            selectionMode = 1
        } else {
            view.text = getString(R.string.show_selected_range)
            view.setTextColor(ContextCompat.getColor(thisContext, R.color.C_1FA5B0))
            selectionMode = 0
        }

        loadCourses()
    }

    /**
     * Request code 100 is what onActivityResult checks for.
     */
    private fun openRangeSettings(v: View) {
        startActivityForResult(
            LearningRangeSettingActivity.createIntent(thisContext),
            100
        )
    }

    private fun onHelpClick(v: View) {
        showHelpDialog()
    }

    private fun handleError(e: Throwable?) {
        Timber.d(e)
        showToast(R.string.error_retry)
    }

    private fun showLoading() {
        showProgressDialog(false)
    }

    private fun hideLoading() {
        dismissProgressDialog()
    }

    private fun loadCourses() {
        // Selected ids such as 3 and 7 are sent as "3,7".
        val ids = localStore.selectedSectionIds.joinToString(",")

        val compositeDisposable = pundaRepository.fetchLearningCourse(selectionMode, ids)
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribe({
                if (it.isSuccessful) {
                    // A null body skips the pager update, but the first-time help check below
                    // still runs.
                    it.body()?.run { setupPager(prepareCourses(this)) }

                    // The flag is marked before the dialog is shown, so later successful loads
                    // skip it.
                    if (!learningRangeStore
                            .hasShown("first_learning_course_popup")
                    ) {
                        learningRangeStore
                            .markShown("first_learning_course_popup")
                        showHelpDialog()
                    }
                } else showToast(R.string.error_retry)
            }, ::handleError)

        disposables.add(compositeDisposable)
    }

    private fun setupPager(courses: List<LearningCourse>) {
        // Contents are replaced in place rather than by assigning a new list, since the adapter
        // reads this same instance.
        if (this.courses.isNotEmpty()) this.courses.clear()
        this.courses.addAll(courses)

        // The pager and tabs are rebuilt only when at least one course came back.
        if (this.courses.isNotEmpty()) {
            binding.viewPager.apply {
                // A new adapter on every load means the fragments always match the courses just
                // fetched.
                adapter = CoursePagerAdapter(supportFragmentManager)
                offscreenPageLimit = 3
                clipToPadding = false
                pageMargin = 20
            }

            // Tab labels come from the adapter's getPageTitle, that is, each course's title.
            binding.tabLayout.setupWithViewPager(binding.viewPager)
        }
    }

    /**
     * Hides rlInit and rlButton and shows the grade filter, filter label and range-setting entry,
     * wiring each to its handler.
     */
    private fun setupViews() {
        binding.toolbar.apply {
            setupToolbar(this)
        }

        binding.rlInit.apply {
            visibility = View.GONE
        }

        binding.rlGradeFilter.apply {
            visibility = View.VISIBLE
        }

        binding.rlButton.apply {
            visibility = View.GONE
        }

        binding.tvFilter.apply {
            visibility = View.VISIBLE
            setOnClickListener { toggleRangeFilter(this, it) }
        }

        binding.tvRangeSetting.apply {
            visibility = View.VISIBLE
            setOnClickListener { openRangeSettings(it) }
        }

        binding.btnHelp.setOnClickListener { onHelpClick(it) }
    }

    /**
     * Each course's items are copied into a new list and assigned back onto the same course
     * object, so the original course instances are returned rather than copies.
     */
    private fun prepareCourses(oldCourses: List<LearningCourse>): List<LearningCourse> {
        return oldCourses.map { course ->
            val items = course.items.toList()

            course.also {
                it.items = items
            }
        }
    }

    private fun showHelpDialog() {
        LearningCourseGuideDialog(this).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // On RESULT_OK, an empty section selection closes this screen and any other selection
        // reloads; other result codes change nothing.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                if (localStore.selectedSectionIds.isEmpty()) finish()
                else loadCourses()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupViews()
        // Views are set up before the first load so the pager and tabs exist when results arrive.
        loadCourses()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
