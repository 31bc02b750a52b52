/*
 * Hosts a two-tab ViewPager with the report form (ReportFragment) at position 0 and the user's
 * report list (MyReportFragment) at position 1. onCreate sets the content view, installs the pager
 * adapter and links the tab strip to it. Every page change cancels the toast held in the
 * companion's shownToast, and onDestroy clears that reference. showMyReportTab moves to position
 * 1, then reloads the list and resets the form in the fragments currently attached.
 */
package com.tortario.report.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.setting.R
import com.tortario.setting.databinding.ActivityReportBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class ReportActivity : Hilt_ReportActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityReportBinding.inflate(layoutInflater)
    }

    private lateinit var adapter: ReportPagerAdapter

    class ReportPagerAdapter(context: Context, fm: FragmentManager) :
        FragmentPagerAdapter(fm) {

        /**
         * Title order must match getItem: index 0 is the form and index 1 is the list.
         */
        private val titles = arrayOf(context.getString(R.string.report_tab_report), context.getString(R.string.report_tab_my_report))

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }

        override fun getItem(position: Int): Fragment {
            // Every position except 0 yields the list, and getCount limits positions to 0 and 1.
            return if (position == 0) {
                ReportFragment()
            } else {
                MyReportFragment()
            }
        }

        override fun getCount(): Int {
            return 2
        }

    }

    /**
     * Shows the my-inquiries tab, reloads its list and clears the form.
     */
    fun showMyReportTab() {
        // Position 1 is MyReportFragment, per getItem.
        binding.viewPager.currentItem = 1
        // getItem makes new pages; the shown ones are the fragment manager's.
        supportFragmentManager.fragments.forEach {
            when (it) {
                is MyReportFragment -> it.loadReports()
                is ReportFragment -> it.resetForm()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.report_title)
        setContentView(binding.root)

        adapter = ReportPagerAdapter(this, supportFragmentManager)
        binding.viewPager.adapter = adapter
        // The tab labels are taken from getPageTitle.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.viewPager.addOnPageChangeListener(object :
            ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // This keeps a message raised on one tab from staying on screen after switching to
                // the other.
                shownToast?.cancel()
            }
        }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The companion outlives this activity, so the toast reference is dropped here.
        shownToast = null
    }

    companion object {
        /** The last message the report form showed; a page change hides it. */
        var shownToast: Toast? = null

        /**
         * The intent carries no extras, so the activity always opens on the first tab.
         */
        fun createIntent(context: Context): Intent = Intent(context, ReportActivity::class.java)
    }
}
