/*
 * Lets the user pick the learning range; createIntent passes a showMyRange flag as the
 * "extra.data" boolean extra. onCreate wires the save button to SaveClickListener. It then
 * requests the learning range from the API on the IO scheduler and delivers the result on the main
 * thread to RangeSuccessConsumer or RangeErrorConsumer. RangeChapterPagerAdapter shows one
 * MyLearningRangeSettingFragment for each entry of chapters.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.today.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.model.RangeChapter
import com.tortario.qanda.databinding.LearningRangeBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import j1.r.b.b0
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

class LearningRangeSettingActivity : BaseActivityV3() {
    companion object {
        fun createIntent(context: Context, showMyRange: Boolean): Intent =
            Intent(context, LearningRangeSettingActivity::class.java).apply {
                putExtra("extra.data", showMyRange)
            }
    }

    @Inject
    lateinit var pundaRepository: PundaRepository

    val binding : LearningRangeBinding by lazy(LazyThreadSafetyMode.NONE){
        LearningRangeBinding.inflate(layoutInflater)
    }

    /**
     * Lazy, and its pages are mapped from chapters when it is built. chapters must already be
     * filled when viewPagerAdapter is first read, because later changes to chapters add no pages.
     */
    val viewPagerAdapter: RangeChapterPagerAdapter by lazy {
        RangeChapterPagerAdapter(supportFragmentManager)
    }

    val chapters: MutableList<RangeChapter> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupToolbar(binding.toolbar)
        binding.saveButton.setOnClickListener(SaveClickListener(this))

        disposables.b(
            pundaRepository.api.getLearningRagne()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .e(RangeLoadingStart(this))
                .c(RangeLoadingEnd(this))
                .subscribe(RangeSuccessConsumer(this), RangeErrorConsumer(this))
        )
    }

    // 1: only the current fragment is resumed
    inner class RangeChapterPagerAdapter(
        fm: FragmentManager
    ) : b0(fm, 1) {

        /**
         * Every fragment is created up front and gets its chapter's list plus the saved subject
         * ids as they are at this moment.
         */
        val fragments: List<MyLearningRangeSettingFragment> =
            chapters.map { chapter ->
                MyLearningRangeSettingFragment().apply {
                    arguments = bundleOf(
                        "EXTRA_CHAPTER_LIST" to chapter.chapterList,
                        "EXTRA_LOCAL_SAVED_SUBJECT_ID_LIST" to localStore.learningRangeSubjectList
                    )
                }
            }

        override fun getItem(position: Int): Fragment? = fragments[position]

        override fun getCount(): Int = fragments.size

        /**
         * Titles index chapters directly, which matches fragments only while chapters keeps the
         * size and order it had when the adapter was built.
         */
        override fun getPageTitle(position: Int): CharSequence? = chapters[position].title
    }

}
