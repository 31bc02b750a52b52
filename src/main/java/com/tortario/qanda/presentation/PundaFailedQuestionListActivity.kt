/*
 * Shows failed questions in two tabs: one for unpassed questions and one for all of them. onCreate
 * inflates the layout through data binding and sets the toolbar title. It then attaches the pager
 * adapter and links the tab layout to the pager, so the tabs are filled from getPageTitle.
 */
package com.tortario.qanda.presentation

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.qanda.R
import com.tortario.qanda.databinding.ActvPundaFailedQuestionListBinding
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.list.PundaFailedQuestionAllFragment
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.list.PundaFailedQuestionUnpassFragment
import j1.r.b.b0

class PundaFailedQuestionListActivity : BaseActivityV3() {

    lateinit var binding: ActvPundaFailedQuestionListBinding

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        toolbar.findViewById<TextView>(R.id.toolbar_title).text =
            getString(R.string.punda_failed_question_list_activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView<ActvPundaFailedQuestionListBinding>(
            this,
            R.layout.actv_punda_failed_question_list
        )

        setupToolbar(findViewById(R.id.toolbar))

        val adapter = PundaFailedQuestionFragmentAdapter(supportFragmentManager)
        binding.viewpager.adapter = adapter
        // The adapter must be set before this call, because the tabs are built from the adapter's
        // page titles.
        binding.tabLayout.setupWithViewPager(binding.viewpager)
    }

    inner class PundaFailedQuestionFragmentAdapter(
        fm: FragmentManager
    ) : b0(fm) {

        /**
         * The pairs are built on the first getItem or getPageTitle call, after the activity
         * exists, so getString can resolve. Every later call for a position returns the same
         * fragment instance.
         */
        private val pages by lazy {
            listOf(
                getString(R.string.punda_failed_question_list_unpass_fragment) to PundaFailedQuestionUnpassFragment(),
                getString(R.string.punda_failed_question_list_all_fragment) to PundaFailedQuestionAllFragment()
            )
        }

        override fun getItem(position: Int) = pages[position].second
        override fun getPageTitle(position: Int) = pages[position].first
        /**
         * The count is fixed at two and has to match the size of pages. A position above 1 would
         * throw on the list lookup.
         */
        override fun getCount() = 2
    }
}
