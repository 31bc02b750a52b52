/*
 * Shows failed questions in two tabs: a view pager holds an unpassed page and an all page, and the
 * tab strip takes its labels from the pager's adapter.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.list.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.databinding.ActivityPundaFailedQuestionListBinding
import dagger.hilt.android.AndroidEntryPoint
import com.tortario.qanda.baseapp.ui.base.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class PundaFailedQuestionListActivity : Hilt_PundaFailedQuestionListActivity() {
    /**
     * Lazy without locking, so it must be read only on the main thread.
     */
    private val binding: ActivityPundaFailedQuestionListBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPundaFailedQuestionListBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setScreenTitle()

        val fragAdapter = PundaFailedQuestionFragmentAdapter(supportFragmentManager)
        binding.viewPager.adapter = fragAdapter
        // Runs after the adapter is set so the tabs are built from its page titles.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    private fun setScreenTitle() {
        title = getString(R.string.punda_failed_question_list_activity)
    }

    /**
     * With this behavior only the visible page is resumed; the others stop at started.
     */
    inner class PundaFailedQuestionFragmentAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Built on first use, after the activity exists, so getString can run; index 0 is the
         * unpassed page and 1 the all page.
         */
        private val fragments by lazy {
            listOf<Pair<String, BaseFragment<out ViewBinding>>>(
                Pair(getString(R.string.punda_failed_question_list_unpass_fragment), PundaFailedQuestionUnpassFragment()),
                Pair(getString(R.string.punda_failed_question_list_all_fragment), PundaFailedQuestionAllFragment())
            )
        }

        override fun getPageTitle(position: Int): CharSequence {
            return fragments[position].first
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position].second
        }

        /**
         * Fixed at 2 to match the list, so adding a page means changing both.
         */
        override fun getCount() = 2
    }
}
