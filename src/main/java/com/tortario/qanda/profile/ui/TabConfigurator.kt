/*
 * Picks a string for each tab position according to the page type and passes it to tab.b. For
 * PAGE_TYPE_PROFILE the host must be a ProfileActivity and only positions 0 and 1 are valid. For
 * any other type the host must be a ScrapContentsActivity, and the strings come from its
 * tabTitles.
 */
package com.tortario.qanda.profile.ui

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.d_2
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.textsearch.mypage.ui.ScrapContentsActivity

internal class TabConfigurator(
    private val host: BaseActivity,
    private val pageType: Int
) : d_2.b_2 {

    // Sets the tab title for the profile screen, or for the scrap contents screen otherwise
    override fun a(tab: TabLayout.g_2, i: Int) {
        when (pageType) {
            PAGE_TYPE_PROFILE -> {
                // This cast throws ClassCastException if a profile page is hosted by any other
                // activity.
                host as ProfileActivity
                // Any position other than 0 or 1 throws IllegalArgumentException, so the profile
                // page has exactly two tabs.
                tab.b(when (i) {
                    0 -> host.getString(R.string.profile_requested_question)
                    1 -> host.getString(R.string.profile_answered_question)
                    else -> throw IllegalArgumentException("Invalid position: $i")
                })
            }
            else -> {
                host as ScrapContentsActivity
                // An index past the end of tabTitles throws, so the number of tabs must match its
                // size.
                tab.b(host.tabTitles[i])
            }
        }
    }

    companion object {
        const val PAGE_TYPE_PROFILE = 0
    }

}
