/*
 * Shows one paged list of community posts, and its arguments decide which list. The screen and tab
 * getters work out the kind of list from the arguments. onViewCreated then gives the view model
 * its preference, ad loader and tab, builds the adapter, and starts the collectors in the view's
 * lifecycle scope. The last step of onViewCreated is reloadFeed, which runs again on each filter
 * change. A tab list feeds the adapter from the view model's tab feed with ads, and every other
 * list from a PostQuery built from the same arguments.
 */
package com.tortario.qanda.community.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tortario.qanda.advertisement.log.BannerLoggerEntryPoint
import com.tortario.qanda.baseapp.util.isFragmentInactive
import com.tortario.qanda.baseapp.util.setVisible
import com.tortario.qanda.community.R
import com.tortario.qanda.community.databinding.FragMainCommunityBinding
import com.tortario.qanda.community.model.AdType
import com.tortario.qanda.community.model.CommunicationTabParcel
import com.tortario.qanda.community.model.MyGroupTabParcel
import com.tortario.qanda.community.model.ProblemSolutionTabParcel
import com.tortario.qanda.community.model.StudyTabParcel
import com.tortario.qanda.community.model.UnKnownTabParcel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.chip.Chip
import com.tortario.qanda.community.model.toCommunicationTab
import com.tortario.qanda.community.model.toMyGroupTab
import com.tortario.qanda.community.model.toProblemSolutionTab
import com.tortario.qanda.community.model.toStudyTab
import com.tortario.qanda.community.model.toUnKnownTab
import com.tortario.qanda.community.ui.adapter.AdListener
import com.tortario.qanda.community.ui.adapter.FeedDirectAdViewHolder
import com.tortario.qanda.community.ui.adapter.MainFeedAdapter
import com.tortario.qanda.community.ui.dialog.CommunicationTabGradePicker
import com.tortario.qanda.community.ui.dialog.ProblemSolutionSelectionDialog
import com.tortario.qanda.community.ui.viewmodel.MainCommunityViewModel
import com.tortario.qanda.community.util.CommunityFeedLogger
import com.tortario.qanda.community.util.FeedTracker
import com.tortario.qanda.data.community.model.SearchOrder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tortario.qanda.domain.community.model.CommunicationTab
import com.tortario.qanda.domain.community.model.CommunityTab
import com.tortario.qanda.domain.community.model.ProblemSolutionTab
import com.tortario.qanda.domain.community.model.StudyTab
import com.tortario.qanda.community.model.TopicSubjectParcel
import com.tortario.qanda.log.logger.CommunityLogMetaData
import com.tortario.qanda.log.screen.CommunityScreenName
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.log.tracker.Tracker
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors
import java.util.function.Supplier
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * One list of community posts. What it lists comes from its arguments: a community tab (from
 * CommunityMainFragment), an author's posts or likes (profile), a category, a popular date or a
 * search. Tab lists load through the view model's main feed, the others through a post query.
 */
@AndroidEntryPoint(BaseFeedFragment::class)
class FeedListFragment :
    Hilt_FeedListFragment<FragMainCommunityBinding, MainCommunityViewModel>(R.layout.frag_main_community),
    SwipeRefreshLayout.OnRefreshListener,
    AdListener {

    /**
     * The kinds of list the screen getter can derive from the arguments; each value carries a
     * fixed page string.
     */
    enum class Screen(val page: String) {
        MAIN("feed"),
        CATEGORY("category_detail_page"),
        HASH_TAG("hashtag_page"),
        PROFILE_OTHER("user_profile_page"),
        PROFILE_ME_POST("community_activity_post_tab"),
        PROFILE_ME_LIKE("community_activity_like_tab"),
        SEARCH("community_search_result_page")
    }

    /**
     * Scoped to this fragment, so every FeedListFragment instance, one per tab or list, has its
     * own MainCommunityViewModel and filter state.
     */
    override val viewModel: MainCommunityViewModel by viewModels()

    /**
     * Lazy, so it is read from communityEntryPoint only on first use, which is when
     * setupRecyclerView hands it to the adapter.
     */
    private val firebaseTracker: Tracker by lazy { communityEntryPoint.firebaseTracker }

    /**
     * Ticks from setupRecyclerView and again on each onResume; onPause tracks everything pending
     * at once.
     */
    private val feedTracker by lazy { FeedTracker(viewLogger) }

    // Private: CommunityMainFragment sets this fragment's arguments inside an apply block that
    // reads its own tabIndex.
    private val tabId = lazy { arguments?.getString("extra_community_tab_id") }

    /**
     * Null when the key is absent, so a missing index is never read as Bundle.getInt's default 0;
     * the filter log adds one, e.g. index 2 is logged as 3.
     */
    private val tabIndex = lazy { arguments?.takeIf { it.containsKey("tab_index") }?.getInt("tab_index") }

    /**
     * The tab this list shows, or null when the list is not a community tab.
     */
    private val tab: CommunityTab? by lazy {
        // Any Parcelable is read here; toCommunityTab maps the five known parcel types and gives
        // null for anything else, so an unknown parcel makes this a non-tab list.
        arguments?.getParcelable<Parcelable>("community_tab")?.let { toCommunityTab(it) }
    }

    // The screen is derived from which arguments the fragment was opened with. No arguments, or
    // a community tab, means MAIN.
    val screen: Screen
        get() {
            val args = arguments ?: return Screen.MAIN
            // Checks run in order and the first match wins: a bundle with "community_tab" and
            // "hashTag" is MAIN, one with "topic" and "author" is CATEGORY, and "search_data"
            // counts only when none of the keys above is set.
            return when {
                args.containsKey("community_tab") -> Screen.MAIN
                args.getString("hashTag") != null -> Screen.HASH_TAG
                args.get("topic") != null -> Screen.CATEGORY
                args.get("subject") != null -> Screen.CATEGORY
                args.get("extra_popular_date") != null -> Screen.CATEGORY
                args.get("author") != null -> {
                    // An "author" value that is not an Int goes to isCurrentUser as null.
                    if (viewModel.isCurrentUser(args.get("author") as? Int)) {
                        // A missing "authorLike" reads as false, so the own profile shows posts
                        // unless the like flag is set.
                        if (args.getBoolean("authorLike")) Screen.PROFILE_ME_LIKE
                        else Screen.PROFILE_ME_POST
                    } else Screen.PROFILE_OTHER
                }
                args.get("search_data") != null -> Screen.SEARCH
                else -> Screen.MAIN
            }
        }

    /**
     * Recomputed on each read, because screen is a getter over the current arguments.
     */
    override val screenName: ScreenName
        get() = when (screen) {
            // The tab's logging type is lowercased, e.g. "STUDY" becomes "study".
            Screen.MAIN -> CommunityScreenName.CommunityTabScreenName(
                arguments?.getString("tab_logging_type").orEmpty().lowercase()
            )
            Screen.CATEGORY -> CommunityScreenName.CommunityFeedCategoryScreenName
            Screen.HASH_TAG -> CommunityScreenName.CommunityFeedsHashTagScreenName
            Screen.PROFILE_OTHER -> CommunityScreenName.CommunityOtherUserProfileScreenName
            Screen.PROFILE_ME_POST, Screen.PROFILE_ME_LIKE -> CommunityScreenName.CommunityMyProfileScreenName
            Screen.SEARCH -> CommunityScreenName.CommunitySearchResultScreenName
        }

    /**
     * Bundle.getInt gives 0 for a missing key, so the value is 0 both without arguments and
     * without the key.
     */
    override val feedSourceType: Int
        get() = arguments?.getInt("community_tab_type") ?: 0

    /**
     * tabId and tabIndex are fixed when this is first built; topic, subject and grade are
     * Suppliers, so each log reads the view model's current filters, e.g. after a chip change.
     */
    private val logMetaData by lazy {
        CommunityLogMetaData(
            tabId = tabId.value.orEmpty(),
            topicId = Supplier { viewModel.getTopicIds(true).toString() },
            subjectId = Supplier { viewModel.getSelectedSubjectIds().toString() },
            grade = Supplier { viewModel.getAvailableGrades().orEmpty().toString() },
            tabIndex = tabIndex.value
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The preference and the ad loader are set on the view model before the adapter is built
        // and before the first reloadFeed.
        viewModel.communityPreference = communityEntryPoint.communityPreference
        viewModel._adLoader = communityEntryPoint.communityAnyAdLoader
        // Null for the profile, category, hashtag and search lists, which reloadFeed then loads
        // through a PostQuery.
        viewModel.currentTab = tab
        // A deep link's topic is set before setupTopicChips, which checks the chip whose id equals
        // getCurrentTopicId().
        arguments?.getString("extra_community_deeplink_topic_id")?.let {
            viewModel.setCurrentTabTopicId(it)
        }

        setupRecyclerView()
        tab?.takeIf { it is CommunicationTab || it is StudyTab }?.let { setupTopicChips(it) }
        // Also hides the forbidden view, since updateFilterViews clears it on every call.
        updateFilterViews()
        binding.swipeRefreshLayout.setOnRefreshListener(this)
        // Tapping the error layout does the same as pulling to refresh.
        binding.layoutError.root.setOnClickListener { onRefresh() }
        binding.forbiddenView.actionButton.setOnClickListener {
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("qanda://home/no_popup"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }

        // A new FeedResultCountListener handles each count, and it stops with the view's
        // lifecycle.
        viewModel.resultCount.observe(viewLifecycleOwner) { FeedResultCountListener(this)(it) }
        // Each collector runs in viewLifecycleScope, so all of them end when the view is
        // destroyed.
        viewLifecycleScope.launch { observeGradeTypes() }
        viewLifecycleScope.launch { viewModel.schoolSettingFlow.collect { showSchoolSetting() } }
        viewLifecycleScope.launch { viewModel.topicOpenFlow.collect { ShowTopicOpenSnackbar(this@FeedListFragment)() } }
        viewLifecycleScope.launch { observeLoadStates() }

        // Runs last, after setupRecyclerView has set feedAdapter and the collectors are started.
        reloadFeed()
    }

    private fun setupRecyclerView() {
        // Built once per view; screen, screenName and the arguments are read now, and the adapter
        // keeps those values.
        val adapter = MainFeedAdapter(
            viewModel,
            viewLifecycleOwner,
            this,
            this,
            feedTracker,
            firebaseTracker,
            arguments?.getString("search_data"),
            screen == Screen.PROFILE_ME_POST,
            this,
            EntryPointAccessors.fromApplication(
                requireContext().applicationContext,
                BannerLoggerEntryPoint::class.java
            ).getBannerLogger(),
            viewLogger,
            arguments?.getString("extra_entry_point"),
            screenName,
            logMetaData,
            CommunityFeedLogger(viewLogger)
        )
        feedAdapter = adapter
        // The observer gets both the adapter and the list it is shown in.
        adapter.registerAdapterDataObserver(MainFeedObserver(adapter, binding.feedRecyclerView))
        // Every load-state change of the adapter runs updateScrollFlags.
        adapter.addLoadStateListener(::updateScrollFlags)
        binding.feedRecyclerView.adapter = adapter
        // With no item animator, the "liked" payload updates redraw in place.
        binding.feedRecyclerView.itemAnimator = null
        binding.feedRecyclerView.addOnItemTouchListener(PagingTouchListener(this))
        feedTracker.startTick()
    }

    /**
     * The communication and study tabs' topic chips: all, popular, then each topic. Checking one
     * makes it the tab's topic; the feed then loads again with it.
     */
    private fun setupTopicChips(tab: CommunityTab) {
        // "all" and "popular" come first, e.g. a tab with topics A and B gives four chips: all,
        // popular, A, B.
        val topics = listOf("all" to getString(R.string.title_all), "popular" to getString(R.string.title_popular)) +
            tab.topics.map { it.id to it.name }
        topics.forEach { (id, name) ->
            (layoutInflater.inflate(R.layout.chip_questioner_info, binding.chipGroup, false) as Chip).apply {
                text = name
                isChecked = id == viewModel.getCurrentTopicId()
                // Only checking a chip acts; unchecking one changes nothing here.
                setOnCheckedChangeListener { _, isChecked -> if (isChecked) viewModel.setCurrentTabTopicId(id) }
            }.also { binding.chipGroup.addView(it) }
        }
    }

    /**
     * On the tab, search and hashtag lists, the header and the list stop scrolling while the feed
     * refreshes or once it is empty, and scroll again when it has posts.
     */
    private fun updateScrollFlags(loadStates: CombinedLoadStates) {
        // Only the three tab lists, the search list and the hashtag list take part; every other
        // screen returns here.
        if (screenName.screenName !in listOf(
                CommunityTabNames.CommunityCommunicationTabScreenName.value,
                CommunityTabNames.CommunityStudyTabScreenName.value,
                CommunityTabNames.CommunityProblemSolutionTabScreenName.value,
                CommunityScreenName.CommunitySearchResultScreenName.screenName,
                CommunityScreenName.CommunityFeedsHashTagScreenName.screenName
            )
        ) return
        // itemCount less countFeedItems(), and 0 when there is no adapter yet.
        val feedItemCount = feedAdapter?.let { it.itemCount - it.countFeedItems() } ?: 0
        // Empty only when all three hold, e.g. refresh NotLoading, end of pagination reached and a
        // count of 0; a list still loading more pages is not empty.
        val isEmpty = loadStates.source.refresh is LoadState.NotLoading &&
            loadStates.append.endOfPaginationReached && feedItemCount == 0
        // Scrolling is also locked while the refresh is Loading.
        val isScrollable = !isEmpty && loadStates.source.refresh !is LoadState.Loading
        val params = binding.headerLayout.layoutParams as? AppBarLayout.LayoutParams ?: return
        // Returns when nothing changes: scrollable with flags other than NO_SCROLL, or locked with
        // NO_SCROLL already set.
        if (isScrollable == (params.scrollFlags != AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL)) return
        params.scrollFlags = if (isScrollable) {
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
        } else {
            AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
        }
        // A new ScrollLockLayoutManager is set on each change, built with the new scrollability.
        binding.feedRecyclerView.layoutManager = ScrollLockLayoutManager(isScrollable)
        // Set again so the new scroll flags take effect.
        binding.headerLayout.layoutParams = params
    }

    /**
     * Builds the list's paging flow again: the tab feed for community tabs, otherwise a post
     * query made from the arguments.
     */
    override fun reloadFeed() {
        if (tab != null) {
            // collectLatest: a reloaded feed (a refresh, a filter) replaces the pending submitData.
            viewLifecycleScope.launch { observePagingData() }
            // The collector is launched first, so the feed that startFeedWithAd begins has a
            // collector waiting for it.
            viewModel.startFeedWithAd(true)
            return
        }
        // Without arguments, an empty Bundle leaves every query field null.
        val args = arguments ?: Bundle()
        // Only TopicSubjectParcel items of the "subject" and "topic" lists count, as ids; an
        // author of 0 becomes null; liked is true or null and never false; the hashtag is trimmed,
        // e.g. " math " becomes "math".
        val query = MainCommunityViewModel.PostQuery(
            subjectIds = (args.get("subject") as? List<*>)?.filterIsInstance<TopicSubjectParcel>()?.map { it.id },
            topicIds = (args.get("topic") as? List<*>)?.filterIsInstance<TopicSubjectParcel>()?.map { it.id },
            hashTag = args.getString("hashTag")?.trim(),
            authorId = (args.get("author") as? Int)?.takeIf { it != 0 },
            liked = if (args.getBoolean("authorLike")) true else null,
            search = args.getString("search_data"),
            grades = args.getIntegerArrayList("search_data_grade"),
            origin = args.getString("extra_popular_date"),
            orderBy = args.get("search_data_order") as? SearchOrder
        )
        // Stored on the view model before the list starts collecting with it.
        viewModel.postQuery = query
        viewLifecycleScope.launch { collectFeedList(query) }
    }

    /**
     * Each grade type, topic or problem-solving filter change refreshes the filter views, reloads
     * the feed and logs a click; tab_index is logged one-based, or null.
     */
    private suspend fun observeGradeTypes() {
        // flowWithLifecycle pauses collection while the view is below STARTED, and resumes it when
        // the view is started again.
        viewModel.gradeTypeFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect {
            // The filter views are updated before the feed reloads with the new filter.
            updateFilterViews()
            reloadFeed()
            viewLogger.logClick(
                screenName,
                "filter",
                "grade" to viewModel.getAvailableGrades(),
                "topic_id" to viewModel.getTopicIds(withAll = true),
                "subject_id" to viewModel.getSelectedSubjectIds(),
                "tab_id" to tabId.value,
                "tab_index" to tabIndex.value?.plus(1)
            )
        }
    }

    /**
     * The filter row under the tab's topics: the communication and study tabs choose a grade type
     * (CommunicationTabGradePicker); the problem-solving tab chooses grades, subjects and the
     * answer status (ProblemSolutionSelectionDialog), which reload the feed.
     */
    fun updateFilterViews() {
        binding.forbiddenView.root.setVisible(false)
        // A local copy, because the lazy delegated property cannot be smart-cast in the checks
        // below.
        val tab = tab
        // The binding's isLoading shows the app bar's filter row (and the shimmer's row under it).
        binding.isLoading = tab is CommunicationTab || tab is StudyTab || tab is ProblemSolutionTab
        // Only the problem-solving tab shows the subject and answer buttons.
        binding.tabButton2.isVisible = tab is ProblemSolutionTab
        binding.sortButton.isVisible = tab is ProblemSolutionTab
        if (tab is ProblemSolutionTab) {
            binding.tabButton1.setText(R.string.community_filter_grade)
            binding.tabButton1.setOnClickListener {
                // Selected grades become positions in this list, e.g. grades [7, 8, 9] with 8
                // selected give checked [1].
                val grades = viewModel.availableGrades
                val selected = viewModel.getProblemSolutionGrades()
                // A grade with no title from schoolGradleRepository is shown as its number.
                showSelection(
                    getString(R.string.community_filter_grade),
                    grades.map { viewModel.schoolGradleRepository.getGradeTitle(it) ?: it.toString() },
                    grades.indices.filter { grades[it] in selected }
                ) { GradeSelectionHandler(this, it, grades)::invoke }
            }
            binding.tabButton2.setText(R.string.community_filter_subject)
            binding.tabButton2.setOnClickListener {
                val selected = viewModel.getProblemSolutionSubjectIds()
                showSelection(
                    getString(R.string.community_filter_subject),
                    tab.subjects.map { it.name },
                    tab.subjects.indices.filter { tab.subjects[it].id in selected }
                ) { TabSubjectSelectionHandler(tab, it, this)::invoke }
            }
            binding.sortButton.setText(R.string.community_filter_answer)
            binding.sortButton.setOnClickListener {
                // Position 0 is the posts still accepting answers ("0"), 1 the accepted ones.
                showSelection(
                    getString(R.string.community_filter_answer),
                    listOf(getString(R.string.community_filter_accepting), getString(R.string.community_accepted)),
                    viewModel.getProblemSolutionAcceptIds().mapNotNull { it.toIntOrNull() }
                ) { AcceptSelectionHandler(this, it)::invoke }
            }
        } else {
            // Every other case, a null tab included, gets the grade picker, though the filter row
            // stays hidden unless the tab is a communication or study tab.
            binding.tabButton1.setText(R.string.community_filter_grade)
            binding.tabButton1.setOnClickListener {
                // Opens on the tab's current grade type and the user's grade, or 0 when the user
                // has none.
                CommunicationTabGradePicker(
                    requireContext(),
                    viewModel.getCurrentTabGradeType(),
                    FilterTabListener(this),
                    viewModel.getMe().grade ?: 0,
                    viewModel.schoolGradleRepository
                ).show()
            }
        }
    }

    /**
     * Opens the problem-solving tab's filter sheet; its handler stores the choice, and the tab's
     * feed loads again with it.
     */
    private fun showSelection(
        title: String,
        items: List<String>,
        checked: List<Int>,
        handler: (Ref.ObjectRef<BottomSheetDialog>) -> (Set<Int>) -> Unit
    ) {
        // The handler receives the ref before the dialog exists; element is filled in on the next
        // line, before the sheet is shown.
        val dialog = Ref.ObjectRef<BottomSheetDialog>()
        val onApply = handler(dialog)
        // The checked positions go in as a sorted set, so duplicates collapse and the order is
        // ascending.
        dialog.element = ProblemSolutionSelectionDialog(requireContext(), title, items, checked.toSortedSet()) {
            onApply(it)
        }.also { it.show() }
    }

    /**
     * Tab lists reload through the view model; other lists refresh through the adapter.
     */
    override fun onRefresh() {
        if (tab != null) {
            viewModel.startFeedWithAd(true)
        } else {
            feedAdapter?.refresh()
        }
        // The spinner is cleared right after the request, without waiting for the load to finish.
        binding.swipeRefreshLayout.isRefreshing = false
    }

    override fun onAdImpression(ad: AdType.DirectAd, position: Int, screenName: ScreenName) {
        viewLogger.logScreenEvent(screenName, "ad_impression", "ad_id" to ad.adId, "position" to position)
    }

    override fun onAdClick(
        screenName: ScreenName,
        ad: AdType.DirectAd,
        tracker: Tracker,
        clickType: FeedDirectAdViewHolder.ClickType,
        position: Int,
        logMetaData: CommunityLogMetaData,
    ) {
        // An inactive fragment neither logs the click nor opens the link.
        if (isFragmentInactive()) return
        viewLogger.logClick(screenName, "ad_click", "ad_id" to ad.adId, "position" to position)
        // An ad without a link is only logged.
        ad.link?.let {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
        }
    }

    override fun onAdDismissed(ad: AdType.DirectAd) {
        // Dismissing an ad hands it to the view model's reportAd.
        viewModel.reportAd(ad)
    }

    override fun onResume() {
        super.onResume()
        // Ticking starts again each time the screen comes back.
        feedTracker.startTick()
    }

    override fun onPause() {
        super.onPause()
        // Everything pending is tracked before the screen leaves the foreground.
        feedTracker.trackAllNow()
    }

    /**
     * The tab back from the parcel form CommunityMainFragment passes in its arguments.
     */
    private fun toCommunityTab(parcel: Parcelable): CommunityTab? = when (parcel) {
        is CommunicationTabParcel -> parcel.toCommunicationTab()
        is ProblemSolutionTabParcel -> parcel.toProblemSolutionTab()
        is StudyTabParcel -> parcel.toStudyTab()
        is MyGroupTabParcel -> parcel.toMyGroupTab()
        is UnKnownTabParcel -> parcel.toUnKnownTab()
        else -> null
    }
}
