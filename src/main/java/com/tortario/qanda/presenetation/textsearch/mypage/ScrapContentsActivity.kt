/*
 * Shows scrapped contents as tabbed pages in a ViewPager2 whose pages are series, video and book
 * fragments. The adapter decides on the same condition both how many pages exist and which
 * fragment sits at each position. The series page appears only when the local store enables series
 * and the series count is above zero. Tab titles come from a fixed three-item list, offset so the
 * last titles line up when the series page is absent.
 */
package com.tortario.qanda.presenetation.textsearch.mypage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.delegate.IntDelegate
import com.tortario.baseapp.tools.AppDirDeepLink
import com.tortario.qanda.data.local.LocalStore
import com.tortario.qanda.databinding.ActvScrapContentsBinding

@AppDirDeepLink
class ScrapContentsActivity : BaseActivityV3() {

    /**
     * Inflated on first use in onCreate; NONE skips synchronization, so this must be read from one
     * thread only.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActvScrapContentsBinding.inflate(
            layoutInflater
        )
    }

    private val seriesCount by IntDelegate(0)

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        binding.toolbar.title.text = "컨텐츠 스크랩"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbar.toolbar)
        binding.vpConceptContainer.adapter =
            ScrapContentsPagerAdapter(this, getLocalStore(), seriesCount)
        // Users cannot swipe between pages, so pages change only through the tabs.
        binding.vpConceptContainer.isUserInputEnabled = false
        // Title index is position plus the number of hidden leading titles; with two pages,
        // position 0 maps to index 0+3-2=1 and position 1 to 2. A null adapter gives offset zero.
        TabLayoutMediator(
            binding.tabConcept,
            binding.vpConceptContainer
        ) { tab, position ->
            tab.text = tabTitles[position + tabTitles.size -
                (binding.vpConceptContainer.adapter?.itemCount ?: tabTitles.size)]
        }
            .attach()
    }

    companion object ScrapContentsIntents {

        /**
         * Packs the three counts as Int extras keyed by their parameter names.
         */
        fun createIntent(
            context: Context,
            videoCount: Int,
            bookCount: Int,
            seriesCount: Int
        ): Intent {
            return Intent(context, ScrapContentsActivity::class.java).apply {
                putExtra("videoCount", videoCount)
                putExtra("bookCount", bookCount)
                putExtra("seriesCount", seriesCount)
            }
        }
    }

    /**
     * Order must match the three-page fragment order, because the two-page layout uses only the
     * last two titles.
     */
    val tabTitles = listOf("시리즈", "영상", "개념서")

    class ScrapContentsPagerAdapter(
        fragmentActivity: FragmentActivity,
        private val localStore: LocalStore,
        private val seriesCount: Int
    ) : FragmentStateAdapter(fragmentActivity) {

        // Must use the same condition as createFragment, or positions would map to the wrong or
        // missing fragments.
        override fun getItemCount(): Int {
            if (localStore.isSeriesEnabled() && seriesCount > 0) return 3
            return 2
        }

        // Positions outside the current page count throw an IllegalStateException through error().
        override fun createFragment(position: Int): Fragment {
            if (localStore.isSeriesEnabled() && seriesCount > 0) {
                return when (position) {
                    0 -> ScrapContentsSeriesFragment()
                    1 -> ScrapContentsVideoFragment()
                    2 -> ScrapContentsBookFragment()
                    else -> error("invalid tab position")
                }
            } else {
                return when (position) {
                    0 -> ScrapContentsVideoFragment()
                    1 -> ScrapContentsBookFragment()
                    else -> error("invalid tab position")
                }
            }
        }
    }
}
