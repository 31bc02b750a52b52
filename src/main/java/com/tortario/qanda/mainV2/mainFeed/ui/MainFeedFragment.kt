/*
 * Builds the main feed screen: it sets the toolbar title from the local store's mode, fills a
 * pager the user cannot swipe with the pages listed in globalFeeds, and shows tabs for them only
 * in server mode. When the activity intent carries the deep link flag, the first path segment of
 * its data picks the page, which is selected after the pager's first layout, and the data is then
 * cleared; otherwise page 0 is selected. refreshFeed reaches the pages through the child fragment
 * manager that the adapter also uses.
 */
package com.tortario.qanda.mainV2.mainFeed.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.core.app.hideKeyboard
import com.tortario.qanda.databinding.FragMainFeedBinding
import com.tortario.qanda.mainV2.mainFeed.teacherContent.ui.TeacherContentFragment
import com.tortario.qanda.mainV2.ui.MainActivityViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class MainFeedFragment : Hilt_MainFeedFragment<FragMainFeedBinding>(FragMainFeedBinding::inflate) {

    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()

    /**
     * Each mode pairs the path segment that a deep link matches with the string resource shown as
     * its tab title.
     */
    enum class FeedMode(val mode: String, @StringRes val title: Int) {
        TEACHER_CONTENT("teacher_content", R.string.label_answering_content);
    }

    private lateinit var feeds: List<FeedMode>
    private val globalFeeds: List<FeedMode> by lazy {
        listOf(
            FeedMode.TEACHER_CONTENT,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Server mode is checked first, so it wins even when the portal checks would also pass.
        binding.toolbar.setTitle(
            when {
                localStore.isServerMode() -> {
                    R.string.main_server_mode_title
                }
                localStore.isPortalMode() || localStore.isPortalUser() -> {
                    R.string.main_portal_mode_title
                }
                else -> {
                    R.string.main_global_mode_title
                }
            }
        )
        binding.viewpager.run {
            feeds = globalFeeds
            // Swiping is disabled, so pages change only through the tabs or setCurrentItem.
            isUserInputEnabled = false
            adapter = ViewPagerAdapter(feeds, childFragmentManager)

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Prevent softkeyboard remain visible.
                    activity?.hideKeyboard()
                }
            })
        }

        binding.tabs.isVisible = localStore.isServerMode()
        if (binding.tabs.isVisible) {
            // The mediator is attached only when the tabs are visible, so outside server mode the
            // pager has no tab strip.
            TabLayoutMediator(binding.tabs, binding.viewpager) { tab, position ->
                tab.customView = LayoutInflater.from(tab.view.context)
                    .inflate(R.layout.item_tab_notice, tab.view, false)
                tab.text = getString(feeds[position].title)
            }.attach()
        }

        val fromDeepLink = activity?.intent?.getBooleanExtra("is_deep_link_flag", false) == true
        when {
            fromDeepLink -> {
                val mode = activity?.intent?.data?.pathSegments?.getOrNull(0)
                // A link path such as teacher_content/... gives segment "teacher_content", which
                // matches TEACHER_CONTENT at index 0; a missing or unknown segment falls back to
                // 0.
                val targetPosition = feeds.firstOrNull { it.mode == mode }
                    ?.let { feeds.indexOf(it) } ?: 0

                // Select the linked feed once the pager has been laid out.
                binding.viewpager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // The listener removes itself so the link's page is selected on the first
                        // layout pass only.
                        v.removeOnLayoutChangeListener(this)
                        binding.viewpager.setCurrentItem(
                            if (targetPosition == -1) 0 else targetPosition,
                        )
                    }
                })

                // Clearing the data means a later run of this method in the same activity finds no
                // path segment and falls back to page 0.
                activity?.intent?.data = null
            }
            else -> {
                binding.viewpager.setCurrentItem(0)
            }
        }
    }

    /** Reloads the feed's pages (the punda tab's host asks it to after its today page's last row). */
    fun refreshFeed() {
        // Only TeacherContentFragment pages already added to the child fragment manager are
        // reloaded; pages not yet created are skipped.
        childFragmentManager.fragments.filterIsInstance<TeacherContentFragment>().forEach { it.loadData() }
    }

    /**
     * As an inner class it uses the fragment's own lifecycle for the adapter, together with the
     * child fragment manager passed in.
     */
    inner class ViewPagerAdapter(
        private val modes: List<FeedMode>,
        fragmentManager: FragmentManager
    ) : FragmentStateAdapter(
        fragmentManager,
        lifecycle
    ) {
        /**
         * The adapter creates one instance lazily and returns it each time the TEACHER_CONTENT
         * position is requested.
         */
        private val teacherFragment by lazy { TeacherContentFragment() }

        override fun getItemCount(): Int = modes.size

        override fun createFragment(position: Int): Fragment = when (modes[position]) {
            FeedMode.TEACHER_CONTENT -> teacherFragment
        }
    }
}
