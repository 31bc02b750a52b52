/*
 * Sets up the screen for making a track. It first resets the stored "track_making" preference to
 * an empty list, then requests learning courses for the user's stored subjects with a 1/0 flag for
 * whether any subject exists. Results and errors go to consumer classes that receive this
 * activity, while chapters pushed into chaptersSubject reach ChaptersConsumer.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.make

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.core.entity.LearningCourse
import com.tortario.punda.data.PundaRepository
import com.tortario.qanda.R
import com.tortario.qanda.databinding.MyLearningRangeBinding

import io.reactivex.subjects.PublishSubject

import j1.r.b.e0

import javax.inject.Inject

import kotlin.jvm.internal.Ref

import timber.log.Timber

class TrackMakingActivity : BaseActivityV3() {
    companion object {
        const val defaultCode = 0
    }

    @Inject
    lateinit var pundaRepository: PundaRepository

    lateinit var binding: MyLearningRangeBinding

    /**
     * Built on first access, so its pages reflect whatever chapters holds at that moment.
     */
    private val pagerAdapter by lazy { TrackPagerAdapter(supportFragmentManager) }

    private val chaptersSubject = PublishSubject.create<List<LearningCourse>>()
    var chapters: List<LearningCourse> = ArrayList()
    // 1 when any subject is selected, otherwise 0
    var hasGenres = 1

    /**
     * Reads binding, so it may run only after onCreate has assigned it.
     */
    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        binding.toolbar.findViewById<TextView>(R.id.tvToolbarTitle).text = getString(R.string.make_my_track)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Binding must be assigned before setupToolbar, because the override reads
        // binding.toolbar.
        binding = DataBindingUtil.setContentView<MyLearningRangeBinding>(this, R.layout.activity_my_learning_range_setting)
        setupToolbar(binding.toolbar)

        localStore.setUserPref("track_making", ArrayList<Any>())

        compositeDisposable.add(
            chaptersSubject.subscribe(
                ChaptersConsumer(this)
            )
        )

        binding.selectGenreTitle.text = getString(R.string.select_genre)
        binding.selectGenreDesc.text = getString(R.string.select_genre_desc)
        binding.addGenreButton.text = getString(R.string.add_genre)
        binding.addGenreButton.setOnClickListener(AddGenreClickListener(Ref.LongRef(), 2000L, this))

        Timber.d("subjectList: ${localStore.subjects.joinToString(",")}")
        val subjectList = localStore.subjects
        // For example, stored subjects [2, 5] send flag 1 with "2,5", and no subjects send flag 0.
        hasGenres = if (subjectList.isNotEmpty()) 1 else 0
        compositeDisposable.add(
            pundaRepository.getLearningCourses(hasGenres, subjectList.joinToString(","))
                .e(ShowLoadingAction(this))
                .c(HideLoadingAction(this))
                .subscribe(
                    GenresSuccessConsumer(this),
                    GenresErrorConsumer(this)
                )
        )
    }

    /**
     * Creates one TrackMakingFragment per chapter when constructed, each given that chapter's
     * lectures under "extra.data", so three chapters give three pages. Replacing chapters later
     * does not change the fragment list, while getPageTitle reads chapters at call time.
     */
    inner class TrackPagerAdapter(fm: FragmentManager) : e0(fm) {
        private val fragments = mutableListOf<Fragment>()

        init {
            chapters.forEach {
                val fragment = TrackMakingFragment()
                fragment.arguments = Bundle().apply { putParcelableArrayList("extra.data", ArrayList(it.lectures)) }
                fragments.add(fragment)
            }
        }
        override fun getCount(): Int = fragments.size
        override fun getItem(position: Int): Fragment = fragments[position]
        override fun getPageTitle(position: Int): CharSequence = chapters[position].name
        override fun getItemPosition(obj: Any): Int {
            return POSITION_NONE
        }
    }
}
