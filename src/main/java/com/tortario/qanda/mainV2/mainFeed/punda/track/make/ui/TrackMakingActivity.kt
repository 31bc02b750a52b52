package com.tortario.qanda.mainV2.mainFeed.punda.track.make.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.v_2
import androidx.viewpager.widget.ViewPager
import com.tortario.punda.data.PundaRepository
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import databinding.LearningRangeSettingBinding
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import model.LearningCourse
import pl0.r_2
import timber.log.Timber
import util.ToastHelper

@AndroidEntryPoint(BaseActivity::class)
class TrackMakingActivity : Hilt_TrackMakingActivity() {

    @Inject
    lateinit var pundaRepository: PundaRepository

    private val genreSubject: PublishSubject<List<LearningCourse>> = PublishSubject.create()
    private lateinit var binding: LearningRangeSettingBinding

    private var learningCourses: MutableList<LearningCourse> = mutableListOf()
    /**
     * Built once, on first access. Its init copies learningCourses into one fragment per course,
     * so later changes to learningCourses add no pages.
     */
    private val viewPagerAdapter: TrackMakingPagerAdapter by lazy { TrackMakingPagerAdapter(supportFragmentManager) }

    private var hasSubjects = 1

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, TrackMakingActivity::class.java)
    }

    private fun onCoursesLoaded(courses: List<LearningCourse>) {
        learningCourses.clear()
        // Must be assigned before the pager reads viewPagerAdapter below, because the lazy adapter
        // builds its pages from this list at that moment.
        learningCourses = courses as MutableList<LearningCourse>
        // With no courses the pager gets no adapter and no tabs.
        if (learningCourses.isNotEmpty()) {
            binding.viewPager.apply {
                adapter = viewPagerAdapter
                offscreenPageLimit = 3
                clipToPadding = false
                pageMargin = 20
                c(object : ViewPager.j_2 {
                    override fun a(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }

                    override fun c(state: Int) {
                    }

                    override fun d(position: Int) {
                    }
                })
            }
            binding.tabLayout.setupWithViewPager(binding.viewPager)
        }
    }

    private fun onLoadStart() {
        showProgress()
    }

    private fun onLoadFinish() {
        hideProgress()
    }

    private fun onSubjectsResult(result: r_2<List<LearningCourse>>) {
        if (result.f()) {
            // A successful result with no data ends here without a toast.
            val data: List<LearningCourse> = result.a() ?: return
            genreSubject.onNext(data)
        } else {
            ToastHelper.showToast(this, R.string.error_retry)
        }
    }

    private fun onLoadError(e: Throwable) {
        ToastHelper.showToast(this, R.string.error_retry)
    }

    private fun initViews() {
        // Subscribe before submitSubjects starts the fetch. A PublishSubject does not replay, so a
        // list emitted before this point would be lost.
        genreSubject.subscribe({ courses ->
            onCoursesLoaded(courses)
        }, {
            Timber.e(it)
        }).addTo(compositeDisposable())

        binding.tvTitle.text = getString(R.string.select_genre)
        binding.tvDescription.text = getString(R.string.select_genre_desc)
        binding.btnAddGenre.apply {
            text = getString(R.string.add_genre)
            // Ignores clicks within 2 seconds of the last handled one
            setOnClickListener(object : View.OnClickListener {
                // Zero lets the first click through. It moves only when a click is handled, so
                // ignored clicks don't extend the 2-second window.
                var startTime = 0L
                override fun onClick(v: View) {
                    val now = System.currentTimeMillis()
                    if (now - startTime >= 2000L) {
                        // Genre ids reach localStore through TrackMakingFragment's check
                        // listeners.
                        if (localStore().trackMakingGenreList.size > 0) {
                            startActivity(TrackTagAddActivity.createIntent(this@TrackMakingActivity))
                        } else {
                            ToastHelper.showToast(this@TrackMakingActivity, R.string.alert_select_genre)
                        }
                        startTime = now
                    }
                }
            })
        }
    }

    private fun submitSubjects() {
        Timber.d("subjectList: ${localStore().subjectList.joinToString(",")}")
        val subjectList = localStore().subjectList
        // Subjects are sent as one comma-joined string, e.g. [3, 7] becomes "3,7". hasSubjects is
        // 0 when the list is empty.
        hasSubjects = if (subjectList.size > 0) 1 else 0
        pundaRepository.fetchLearningCourse(hasSubjects, subjectList.joinToString(",")).doOnSubscribe {
            onLoadStart()
        }.doFinally {
            onLoadFinish()
        }.subscribe({
            onSubjectsResult(it)
        }, {
            onLoadError(it)
        }).addTo(compositeDisposable())
    }

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        val title: TextView = binding.toolbar.findViewById(R.id.tvToolbarTitle)
        title.text = getString(R.string.make_my_track)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_learning_range_setting)
        setupToolbar(binding.toolbar)
        // Cleared before initViews and the fetch, so genres saved earlier don't pass the add-genre
        // check.
        localStore().clearTrackMakingGenreList()
        initViews()
        submitSubjects()
    }

    private inner class TrackMakingPagerAdapter(fm: FragmentManager) : v_2(fm) {

        private val fragments = mutableListOf<Fragment>()

        init {
            for (course in learningCourses) {
                val chapters = course.chapters
                fragments.add(TrackMakingFragment.newInstance(chapters))
            }
        }

        override fun e(): Int = fragments.size

        override fun v(position: Int): Fragment = fragments[position]

        /**
         * Fragments were added in course order, so the same position indexes both lists.
         */
        override fun g(position: Int): CharSequence = learningCourses[position].name

        override fun f(`object`: Any): Int {
            return POSITION_NONE
        }
    }
}
