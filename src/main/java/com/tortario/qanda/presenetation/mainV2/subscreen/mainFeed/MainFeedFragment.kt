/*
 * Builds the main feed screen as a tab bar over a pager that cannot be swiped. Its pages depend on
 * the user's account type and, when enabled, on a locale feed stream. onViewCreated picks the list
 * of feed modes, stores it in feeds and passes it to setupFeeds. setupFeeds creates the adapter,
 * wires tab titles and page-selection side effects, sets toolbar and tab visibility, and applies a
 * qlearning deep link. The page callback reads the feeds field while tab titles read the passed
 * list, so both must hold the same list, as onViewCreated ensures.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed

import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.baseapp.base.BaseBindingFragment
import com.tortario.baseapp.extensions.ActivityUtils
import com.tortario.baseapp.extensions.TabUtils
import com.tortario.baseapp.extensions.dpToPx
import com.tortario.baseapp.extensions.isAdd
import com.tortario.baseapp.extensions.logEvent
import com.tortario.domain.repository.FeedRepository
import com.tortario.liveClass.usecase.LiveClassUseCase
import com.tortario.liveClass.viewPager.LiveClassViewPagerFragment
import com.tortario.punda.qlearning.curriculum.QLearningCurriculumFragment
import com.tortario.qanda.R
import com.tortario.qanda.databinding.FragMainFeedBinding
import com.tortario.qanda.presenetation.mainV2.MainActivityV2
import com.tortario.qanda.presenetation.mainV2.MainActivityV2ViewModel
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.PundaMainFragment
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.teacherContent.TeacherContentFragment
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.teacherContent.TeacherContentTooltipDialog
import javax.inject.Inject

class MainFeedFragment : BaseBindingFragment<FragMainFeedBinding>(FragMainFeedBinding::inflate) {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var getLiveClassUseCase: LiveClassUseCase
    @Inject
    lateinit var feedRepository: FeedRepository

    /**
     * key is matched against the deep link page extra. id is only a constructor parameter and is
     * not kept as a property, so nothing can read it later.
     */
    enum class FeedMode(val key: String, @StringRes val titleRes: Int, id: Int) {
        PUNDA("punda", R.string.punda, 1),
        TEACHER_CONTENT("teacher_content", R.string.teacher, 2),
        LIVE_CLASS("live_class", R.string.live_class, 3),
        QLEARNING_CURRICULUM("qlearning", R.string.qlearning_curriculum, 5)
    }

    /**
     * Computed once on first read and then cached, so later changes to the account flags do not
     * change it. A Punda user with qlearning access gets two tabs, any other Punda user gets one,
     * and everyone else gets only teacher content.
     */
    val globalFeeds: List<FeedMode> by lazy {
        if (localStore.isPundaUser() && accountInfo.hasQlearningAccess()) {
            listOf(
                FeedMode.PUNDA,
                FeedMode.QLEARNING_CURRICULUM
            )
        } else if (localStore.isPundaUser()) {
            listOf(
                FeedMode.PUNDA
            )
        } else {
            listOf(
                FeedMode.TEACHER_CONTENT
            )
        }
    }

    val mainViewModel by activityViewModels<MainActivityV2ViewModel> { viewModelFactory }
    /**
     * Must be assigned before setupFeeds runs, because the page callback indexes into it; reading
     * it before then throws.
     */
    lateinit var feeds: List<FeedMode>
    /**
     * Set to true only when the locale stream reports a locale feed, and set before setupFeeds
     * reads it for the toolbar and tab rules.
     */
    var localeFeedEnabled = false

    fun setupFeeds(feedModes: List<FeedMode>) {
        // Swiping is off, so pages change only through tab taps or code that sets currentItem.
        binding.viewpager.isUserInputEnabled = false
        val mainFeedAdapter = ViewPagerAdapter(feedModes, childFragmentManager)
        binding.viewpager.adapter = mainFeedAdapter
        binding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                activity?.let { ActivityUtils.hideKeyboard(it) }
                // Indexes feeds rather than feedModes; onViewCreated always passes the same list
                // as both.
                when (feeds[position]) {
                    FeedMode.PUNDA -> {
                        logEvent("tab_view", "sort" to "qplay")
                    }
                    FeedMode.TEACHER_CONTENT -> {
                        // The flag is saved before the dialog is shown, so the tooltip appears at
                        // most once even if the tab is selected again.
                        if (!localStore.isTooltipShown("first_teacher_content_tooltip")) {
                            localStore.setTooltipShown("first_teacher_content_tooltip")
                            TeacherContentTooltipDialog().show(childFragmentManager, "frag-mode")
                        }
                        logEvent("teacher_content", "action" to "tab_view")
                        // getLiveClassFragment creates the live class fragment on its first call,
                        // even when that mode is not in the list.
                        mainFeedAdapter.getLiveClassFragment().isAdd {
                            dfmManager.dismissDownloadWindow()
                        }
                    }
                    FeedMode.LIVE_CLASS -> {
                        mainFeedAdapter.getLiveClassFragment().isAdd {
                            // The download starts only while the module is missing; once it is
                            // installed, this block is skipped on later selections.
                            if (!dfmManager.isInstalled("nativelib")) {
                                dfmManager.startDownload("nativelib")
                                val manager = dfmManager
                                val parent = binding.root
                                val hostActivity = manager.activity
                                if (hostActivity != null && !hostActivity.isFinishing) {
                                    // Skipped when the popup is already on screen, so repeated
                                    // selections do not show it a second time.
                                    if (manager.downloadPopup.popupWindow?.isShowing != true) {
                                        // Shows the popup above the bottom navigation and the system navigation bar
                                        val popup = manager.downloadPopup
                                        val bottomNavigationHeight = popup.activity
                                            .findViewById<BottomNavigationView>(R.id.bottom_navigation_view).height
                                        val popupWindow = popup.popupWindow
                                        if (popupWindow != null) {
                                            val resources = popup.activity.resources
                                            // getIdentifier returns 0 when the platform has no
                                            // such dimen, in which case the navigation bar height
                                            // counts as 0.
                                            val identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                                            val navigationBarHeight = if (identifier != 0) {
                                                try {
                                                    resources.getDimensionPixelSize(identifier)
                                                } catch (e: Resources.NotFoundException) {
                                                    0
                                                }
                                            } else {
                                                0
                                            }
                                            // Example: a 126 px navigation bar and a 168 px bottom
                                            // navigation give 294, so the popup sits dpToPx(32) +
                                            // 294 px above the parent's bottom edge.
                                            val bottomOffset = navigationBarHeight + bottomNavigationHeight
                                            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, dpToPx(32) + bottomOffset)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    FeedMode.QLEARNING_CURRICULUM -> {
                        logEvent("tab_view", "sort" to "curriculum")
                    }
                }
            }
        })
        
        // Teacher or live class users keep the toolbar title but switch it to main_feed_before
        // unless the locale feed is on. Other Punda users lose the title.
        if (localStore.isTeacherUser() || localStore.isLiveClassUser()) {
            if (!localeFeedEnabled) {
                binding.toolbarIconsTitle.text = getString(R.string.main_feed_before)
            }
        } else {
            if (localStore.isPundaUser()) {
                binding.toolbarIconsTitle.isGone = true
            }
        }

        // Example: a teacher user with the locale feed off hides the tabs, while any Punda user
        // always sees them. A non-Punda user keeps the tabs only with the locale feed on and a
        // teacher, live class or qlearning flag.
        val hideTolbarTab = !localStore.isPundaUser()
                && (!localStore.isTeacherUser() || !localeFeedEnabled)
                && (!localStore.isLiveClassUser() || !localeFeedEnabled)
                && (!localStore.isQlearningUser() || !localeFeedEnabled)
        // The divider shows only when the locale feed is on and the user is a teacher, live class
        // or qlearning user.
        val showDivider = (localStore.isTeacherUser() && localeFeedEnabled)
                || (localStore.isLiveClassUser() && localeFeedEnabled)
                || (localStore.isQlearningUser() && localeFeedEnabled)
        binding.tablayout.isGone = hideTolbarTab
        binding.viewDivider.isVisible = showDivider

        // Attached after the adapter is set, because the mediator builds one tab per adapter item
        // and labels it from the mode's titleRes.
        TabLayoutMediator(
            binding.tablayout,
            binding.viewpager
        ) { tab, position ->
            tab.text = getString(feedModes[position].titleRes)
        }.attach()
        TabUtils.setTextAppearance(
            binding.tablayout,
            R.style.TextAppearance_Qanda_Tab_Selected,
            R.style.TextAppearance_Qanda_Tab
        )

        var initTabIndex = 0
        // Only the qlearning page is handled; any other page value leaves the pager on its first
        // tab.
        val isDeepLink = activity?.intent?.getBooleanExtra("is_deep_link_flag", false) ?: false
        if (isDeepLink) {
            val deeplinkPage = activity?.intent?.getStringExtra("page")
            if (deeplinkPage == "qlearning") {
                // Example: feeds of PUNDA then QLEARNING_CURRICULUM give index 1; if qlearning is
                // not in the list, the index falls back to 0.
                initTabIndex = feeds.firstOrNull { it.key == deeplinkPage }
                    ?.let { feeds.indexOf(it) } ?: 0
                binding.viewpager.addOnLayoutChangeListener(ViewPagerLayoutListener(this, initTabIndex, mainFeedAdapter))
                // Removing the extra keeps a later setupFeeds call, such as one from a new locale
                // emission, from handling this page again.
                activity?.intent?.removeExtra("page")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A notice popup still attached to the activity is dismissed through the host activity
        // before the feed is built.
        val popupNotice = requireActivity().supportFragmentManager.findFragmentByTag("popup_notice_dialog")
        if (popupNotice != null && popupNotice.isAdded) {
            (requireActivity() as? MainActivityV2)?.dismissPopupNotice()
        }
        // Without the locale feed, the global list is used straight away; otherwise the pager is
        // set up only when the stream emits or fails.
        if (!getLiveClassUseCase.isLocaleFeedEnabled()) {
            feeds = globalFeeds
            setupFeeds(feeds)
        } else {
            subscribeAutoDispose(getLiveClassUseCase.observeLocaleFeed(Unit), { localFeeds ->
                feeds = if (localFeeds.isLocaleFeed) {
                    // Locale feed users get live class first and teacher content second, whatever
                    // their account type.
                    localeFeedEnabled = true
                    listOf(
                        FeedMode.LIVE_CLASS,
                        FeedMode.TEACHER_CONTENT
                    )
                } else globalFeeds
                setupFeeds(feeds)
            }, {
                // On an error the screen falls back to the global list, so the pager is still
                // built.
                feeds = globalFeeds
                setupFeeds(feeds)
            })
        }
    }

    /**
     * Declared inner so it can use the outer fragment's lifecycle and arguments.
     */
    inner class ViewPagerAdapter(private val modes: List<FeedMode>, fragmentManager: FragmentManager)
        : FragmentStateAdapter(fragmentManager, lifecycle) {

        /**
         * Each mode's fragment is created at most once per adapter and reused on every
         * createFragment call for that mode.
         */
        private val pundaFragment = lazy { PundaMainFragment() }

        private val teacherContentFragment = lazy { TeacherContentFragment() }

        private val liveClassFragment = lazy {
            // Reads the lecture id from MainFeedFragment's own arguments and forwards it only when
            // present, leaving the child's arguments unset otherwise.
            val lectureId = arguments?.getString("EXTRA_LIVE_CLASS_LECTURE_ID")
            val bundle = if (lectureId == null) null
                    else bundleOf("EXTRA_LIVE_CLASS_LECTURE_ID" to lectureId)
            LiveClassViewPagerFragment().apply { if (bundle != null) arguments = bundle }
        }

        private val qlearningCurriculumFragment = lazy { QLearningCurriculumFragment() }

        override fun createFragment(position: Int): Fragment = when (modes[position]) {
            FeedMode.PUNDA -> pundaFragment.value
            FeedMode.TEACHER_CONTENT -> teacherContentFragment.value
            FeedMode.LIVE_CLASS -> liveClassFragment.value
            FeedMode.QLEARNING_CURRICULUM -> qlearningCurriculumFragment.value
        }

        override fun getItemCount(): Int = modes.size

        /**
         * Reading value creates the fragment if it does not exist yet.
         */
        fun getLiveClassFragment() = liveClassFragment.value
    }
}
