/*
 * Shows a screen for building a learning track. onCreate clears the stored genre selection, wires
 * the views, then requests learning courses for the section ids held in localStore. A successful
 * response is pushed through genreSubject to onCoursesLoaded, which fills a tab-linked ViewPager
 * with one TrackMakingFragment per course; a progress dialog covers the request. The add-genre
 * button opens TrackTagAddActivity only when localStore holds at least one genre, and the
 * fragments write that list. Every Rx subscription goes into one CompositeDisposable, which is
 * disposed in onDestroy.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.track.make.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.tortario.punda.data.PundaRepository
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import com.tortario.qanda.databinding.ActivityMyLearningRangeSettingBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import com.tortario.punda.entity.LearningCourse
import retrofit2.Response
import timber.log.Timber
import util.showToast

@AndroidEntryPoint(BaseActivity::class)
class TrackMakingActivity : Hilt_TrackMakingActivity() {

    @Inject
    lateinit var pundaRepository: PundaRepository

    /**
     * A PublishSubject does not replay, so a subscriber must exist before fetching starts.
     * onCreate makes sure of this by calling initViews before submitSubjects.
     */
    private val genreSubject: PublishSubject<List<LearningCourse>> = PublishSubject.create()
    private lateinit var binding: ActivityMyLearningRangeSettingBinding
    private val compositeDisposable = CompositeDisposable()

    private var learningCourses: MutableList<LearningCourse> = mutableListOf()
    /**
     * The adapter is lazy because its init reads learningCourses. The first access happens in
     * onCoursesLoaded, after the list has been assigned.
     */
    private val viewPagerAdapter: TrackMakingPagerAdapter by lazy { TrackMakingPagerAdapter(supportFragmentManager) }

    /**
     * This is 1 when at least one section id is selected and 0 otherwise. It is sent with the
     * course request.
     */
    private var hasSubjects = 1

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, TrackMakingActivity::class.java)
    }

    private fun onCoursesLoaded(courses: List<LearningCourse>) {
        learningCourses.clear()
        learningCourses = courses as MutableList<LearningCourse>
        // An empty course list leaves the ViewPager without an adapter and the tabs unset.
        if (learningCourses.isNotEmpty()) {
            binding.viewPager.apply {
                adapter = viewPagerAdapter
                offscreenPageLimit = 3
                clipToPadding = false
                pageMargin = 20
                addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageSelected(position: Int) {
                    }
                })
            }
            // The tab titles come from the adapter's getPageTitle, so this call must come after
            // the adapter is set.
            binding.tabLayout.setupWithViewPager(binding.viewPager)
        }
    }

    private fun onLoadStart() {
        showProgressDialog(false)
    }

    private fun onLoadFinish() {
        dismissProgressDialog()
    }

    private fun onSubjectsResult(result: Response<List<LearningCourse>>) {
        if (result.isSuccessful) {
            // A successful response with a null body returns here silently, with no toast and no
            // emission.
            val data: List<LearningCourse> = result.body() ?: return
            genreSubject.onNext(data)
        } else {
            showToast(this, R.string.error_retry)
        }
    }

    private fun onLoadError(e: Throwable) {
        showToast(this, R.string.error_retry)
    }

    private fun initViews() {
        genreSubject.subscribe({ courses ->
            onCoursesLoaded(courses)
        }, {
            Timber.e(it)
        }).let { compositeDisposable.add(it) }

        binding.tvTitle.text = getString(R.string.select_genre)
        binding.tvDescription.text = getString(R.string.select_genre_desc)
        binding.btnAddGenre.apply {
            text = getString(R.string.add_genre)
            // Ignores clicks within 2 seconds of the last handled one
            setOnClickListener(object : View.OnClickListener {
                // startTime changes only when a click is handled. For example, after a handled
                // click at time t, a click at t+1500 ms is dropped and one at t+2100 ms goes
                // through.
                var startTime = 0L
                override fun onClick(v: View) {
                    val now = System.currentTimeMillis()
                    if (now - startTime >= 2000L) {
                        if (localStore.trackMakingGenreList.size > 0) {
                            startActivity(TrackTagAddActivity.intentWithoutTags(this@TrackMakingActivity))
                        } else {
                            showToast(this@TrackMakingActivity, R.string.alert_select_genre)
                        }
                        startTime = now
                    }
                }
            })
        }
    }

    private fun submitSubjects() {
        Timber.d("subjectList: ${localStore.selectedSectionIds.joinToString(",")}")
        val subjectList = localStore.selectedSectionIds
        // For example, selected ids [3, 7] give hasSubjects 1 and the string "3,7". An empty
        // selection gives 0 and "".
        hasSubjects = if (subjectList.size > 0) 1 else 0
        // doOnSubscribe shows the dialog before the request runs. doFinally hides it after
        // success, after an error, or on dispose.
        pundaRepository.fetchLearningCourse(hasSubjects, subjectList.joinToString(",")).doOnSubscribe {
            onLoadStart()
        }.doFinally {
            onLoadFinish()
        }.subscribe({
            onSubjectsResult(it)
        }, {
            onLoadError(it)
        }).let { compositeDisposable.add(it) }
    }

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        val title: TextView = binding.toolbar.findViewById<TextView>(R.id.tvToolbarTitle)!!
        title.text = getString(R.string.make_my_track)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyLearningRangeSettingBinding.inflate(layoutInflater).also { setContentView(it.root) }
        setupToolbar(binding.toolbar)
        // The selection is cleared before the views and fragments are built, so the add-genre
        // check starts from an empty list.
        localStore.clearTrackMakingGenreList()
        initViews()
        submitSubjects()
    }

    override fun onDestroy() {
        // Disposing first stops pending callbacks from reaching binding or dialogs while the
        // activity is being torn down.
        compositeDisposable.dispose()
        super.onDestroy()
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED.
     * Neighbouring pages stay at STARTED.
     */
    private inner class TrackMakingPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        private val fragments = mutableListOf<Fragment>()

        /**
         * One fragment is created per course, in list order. Page position i therefore maps to
         * learningCourses[i] for both the content and the title.
         */
        init {
            for (course in learningCourses) {
                val chapters = course.items
                fragments.add(TrackMakingFragment.newInstance(chapters))
            }
        }

        override fun getCount(): Int = fragments.size

        override fun getItem(position: Int): Fragment = fragments[position]

        /**
         * A null course title shows as an empty tab label.
         */
        override fun getPageTitle(position: Int): CharSequence = learningCourses[position].title.orEmpty()

        /**
         * Returning POSITION_NONE makes the ViewPager treat every page as changed on
         * notifyDataSetChanged, so the pages are recreated.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }
    }
}
