/*
 * Shows one paged list of community posts whose kind (main feed, category, hashtag, profile posts
 * or likes, search results) is worked out from the fragment arguments by the screen property on
 * every access. onViewCreated binds the view model, builds the adapter and click handlers, sets up
 * the empty view, loads data for the main feed and then starts observeViewModel. That method
 * streams paging data into the adapter and observes UI state, liked positions, the notification
 * badge and result counts. Refresh and retry go to the view model for the main and category
 * screens and to the adapter for the rest.
 */
package com.tortario.community.view

import adapters.FeedAdapter
import adapters.FeedLoadStateAdapter
import ads.FeedAdListener
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import base.BaseFeedFragment

import com.tortario.community.exception.ExceptionHandler
import com.tortario.community.model.ImageResponse
import com.tortario.community.model.TopicSubject
import com.tortario.community.util.CommunityElapsedObserver
import com.tortario.community.util.CommunityLog
import com.tortario.community.util.FeedTracker
import com.tortario.community.view.activity.ProfileActivity
import com.tortario.community.view.activity.SearchActivity
import com.tortario.community.viewModel.MainCommunityViewModel

import coroutines.startJob

import databinding.FragmentFeedListBinding

import decoration.FeedItemDecoration

import errors.getCommunityErrorMessage

import extensions.dp
import extensions.handleResume
import extensions.setVisible

import feed.AdItem
import feed.UiState

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

import logging.logMessage

import m6.n_2

import res.R

import retrofit2.HttpException

import tracking.Tracker

class FeedListFragment : BaseFeedFragment<FragmentFeedListBinding, MainCommunityViewModel>(R.layout.fragment_feed_list),
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Must be set before onViewCreated, because setupRecyclerView passes it to the adapter.
     */
    lateinit var feedTracker: FeedTracker

    /**
     * Used for every click and elapsed-time log here, so it must also be set before the view is
     * created.
     */
    lateinit var tracker: Tracker

    /**
     * The page string is sent as the "from" value when images are clicked, and as the write-post
     * source from the search empty state.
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

    override val viewModel: MainCommunityViewModel by viewModels()
    /**
     * Collection runs in the fragment's lifecycleScope rather than the view's, so onDestroyView
     * cancels this job to stop collecting into an old view.
     */
    private var observeJob: Job? = null

    /**
     * The request key and bundle are ignored: any filter result reloads the list and jumps back to
     * the first item.
     */
    private fun onFilterResult(requestKey: String, result: Bundle) {
        onRefresh()
        scrollToTop()
    }

    /**
     * A 403 error shows the forbidden message. On the three profile screens it goes to the host
     * activity, which must then be a ProfileActivity or the cast throws. On every other screen the
     * forbidden view inside this layout is shown. The error view, button and shimmer are then set
     * for every state, 403 or not.
     */
    private fun updateUiState(state: UiState) = with(requireBinding()) {
        if (state is UiState.Error) {
            val throwable = state.throwable
            if (throwable is HttpException && throwable.code() == 403) {
                requireBinding().forbiddenView.message.text = getCommunityErrorMessage(requireContext(), throwable)
                val confirm = requireBinding().forbiddenView.message.text
                when (screen) {
                    Screen.PROFILE_ME_LIKE,
                    Screen.PROFILE_OTHER,
                    Screen.PROFILE_ME_POST -> (requireActivity() as ProfileActivity).showForbiddenMessage(confirm as String)

                    else -> forbiddenView.root.setVisibility(View.VISIBLE)
                }
            }
        }
        errorView.root.setVisible(state is UiState.Error)
        // The write button shows only on the main screen while no error is shown.
        fab.setVisible(state !is UiState.Error && isMainScreen())
        shimmer.root.setVisible(state == UiState.Loading)
        if (state == UiState.Loading) shimmer.shimmerLayout.c() else shimmer.shimmerLayout.d()
    }

    private fun notifyItemLiked(position: Int?) {
        // Skips null and -1. The "liked" payload lets the adapter update just that row instead of
        // binding it again.
        if (position != null && position != -1) feedAdapter?.notifyItemChanged(
            position!!,
            "liked"
        )
    }

    private fun updateBadge(visible: Boolean) {
        requireBinding().notificationIcon.setBadgeVisible(visible)
    }

    private fun publishResultCount(count: Int?) {
        // The same string is used as the request key and the bundle key. A null count is passed on
        // as null.
        setFragmentResult("feed_result_count", bundleOf("feed_result_count" to count))
    }

    /**
     * Logs on each call, and it is called several times during view setup.
     */
    fun isMainScreen(): Boolean {
        val isMainView = screen == Screen.MAIN
        logMessage("isMainView: $isMainView")
        return isMainView
    }

    private fun openCommunityFeed(view: View) {
        CommunityLog.MY_ACTIVITY_COMMUNITY_CLICK.putExtra("from", "like_tab").logBy(tracker)
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("qanda://home/community/")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun openWritePage(view: View) {
        CommunityLog.MY_ACTIVITY_WRITE_CLICK.logBy(tracker)
        openWritePost("community_activity_page")
    }

    private fun openSearchWritePage(view: View) {
        CommunityLog.SEARCH_NO_RESULT_WRITE_CLICK.logBy(tracker)
        openWritePost(screen.page)
    }

    /**
     * Reached only from the fallback branch of setupEmptyView, so screen is MAIN, CATEGORY or
     * HASH_TAG here. The main screen passes an empty source string.
     */
    private fun onEmptyStateClick(view: View) {
        viewModel.handleEmptyWriteClick(screen, requireArguments())

        openWritePost(
            when (screen) {
                Screen.CATEGORY -> "category_page"
                Screen.HASH_TAG -> "hashtag_page"
                else -> ""
            }
        )
    }

    private fun openNotifications(view: View) {
        CommunityLog.NOTIFICATION_ICON_CLICK.logBy(tracker)
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun onRetryClick(view: View) {
        // Uses the same split as onRefresh: the view model reloads the main and category screens,
        // and the adapter handles all other screens.
        when (screen) {
            Screen.MAIN, Screen.CATEGORY -> viewModel.loadFeed()
            else -> feedAdapter?.n()
        }
    }

    private fun openHomeNoPopup(view: View) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("qanda://home/no_popup")
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    private fun onWriteFloatingClick(view: View) {
        openWritePost("feed_floating_btn")
        CommunityLog.WRITE_FLOATING_CLICK.logBy(tracker)
    }

    fun observeViewModel() {
        // collectLatest drops work on an older paging value as soon as a newer one arrives.
        observeJob = lifecycleScope.startJob {
            when (screen) {
                Screen.MAIN -> viewModel.postListFlow.collectLatest {
                    feedAdapter?.submitData(it)
                }

                else -> {
                    // Unchecked casts: an argument of the wrong type becomes null instead of
                    // throwing.
                    val topic: List<TopicSubject>? =
                        arguments?.get("topic") as? List<TopicSubject>
                    val subject: List<TopicSubject>? =
                        arguments?.get("subject") as? List<TopicSubject>
                    val searchWord: String? = arguments?.getString("search_data")
                    val grade: List<Int>? = arguments?.get("search_data_grade") as? List<Int>
                    val order: String? = arguments?.getString("search_data_order")

                    // The category screen asks the view model to load the feed here, because
                    // loadIfMainScreen only loads for MAIN.
                    if (screen == Screen.CATEGORY) {
                        viewModel.loadFeed()
                    }

                    // getInt returns 0 when "author" is missing, so 0 becomes null. isOwnLiked is
                    // either true or null and never false. Search passes a null type and every
                    // other screen passes "category". After catch handles an error, the flow ends
                    // and the list stops getting updates.
                    val flow = viewModel.loadPosts(
                        subjectIds = subject?.map { it.id }?.let { ArrayList(it) },
                        topicIds = topic?.map { it.id }?.let { ArrayList(it) },
                        hashtagName = arguments?.getString("hashTag")?.trim(),
                        authorId = arguments?.getInt("author").takeIf { it != 0 },
                        isOwnLiked = if (arguments?.getBoolean("authorLike") == true) true else null,
                        search = searchWord,
                        gradeIds = grade,
                        type = if (screen == Screen.SEARCH) null else "category",
                        order = order
                    ).catch { ExceptionHandler.handleError(requireContext(), it) }
                    flow.collectLatest { feedAdapter?.submitData(it) }
                }
            }
        }
        // The filter dialog is shown on childFragmentManager in setupRecyclerView, so its result
        // is listened for on the same manager.
        childFragmentManager.setFragmentResultListener(
            "filterResult",
            this
        ) { requestKey, result -> onFilterResult(requestKey, result) }

        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            updateUiState(state)
        }

        // Shows the empty view only when the load state checks pass and the adapter holds zero
        // items. Otherwise the view is hidden.
        feedAdapter?.k { loadState ->
            requireBinding().noFeedView.visibility =
                if (loadState.d().g() is n_2.c_2 && loadState.a().a() && feedAdapter?.itemCount == 0) View.VISIBLE
                else View.GONE
        }

        // The swipe listener is set here rather than with the other click handlers, so refresh
        // works only once observation has started.
        requireBinding().swipeRefreshLayout.setOnRefreshListener(this)
        viewModel.likedPosition.observe(viewLifecycleOwner) { notifyItemLiked(it) }
        viewModel.hasNewNotification.observe(viewLifecycleOwner, this::updateBadge)
        viewModel.resultCount.observe(viewLifecycleOwner, this::publishResultCount)
    }

    fun scrollToTop() {
        requireBinding().recyclerView.s1(0)
    }

    /**
     * Screens without their own branch keep the layout's default texts and only get the write
     * click. The PROFILE_OTHER branch hides the button, so it needs no listener.
     */
    fun setupEmptyView() = with(requireBinding().noFeedView) {
        when (screen) {
            Screen.PROFILE_ME_LIKE -> {
                title.setText(R.string.community_empty_liked_title)
                description.visibility = View.GONE
                button.setText(R.string.community_go_to_feed)
                button.setOnClickListener { openCommunityFeed(it) }
            }

            Screen.PROFILE_OTHER -> {
                title.setText(R.string.community_empty_post_title)
                description.visibility = View.GONE
                button.visibility = View.GONE
            }

            Screen.PROFILE_ME_POST -> {
                title.setText(R.string.community_empty_post_title)
                description.setText(R.string.community_empty_post_description)
                button.setOnClickListener { openWritePage(it) }
            }

            Screen.SEARCH -> {
                title.setText(R.string.community_search_empty_title)
                description.setText(R.string.community_search_empty_description)
                button.setOnClickListener { openSearchWritePage(it) }
            }

            else -> {
                button.setOnClickListener { onEmptyStateClick(it) }
            }
        }
    }

    override fun onImageClick(
        urls: List<ImageResponse>,
        position: Int,
        tagText: String,
        logFromId: String
    ) {
        super.onImageClick(urls, position, tagText, logFromId)
        CommunityLog.ATTACH_IMAGE_CLICK.putExtra(
            "from",
            if (tagText.isBlank()) screen.page else tagText
        ).putExtra("id", logFromId).logBy(tracker)
    }

    fun createAdListener(): FeedAdListener {
        return object : FeedAdListener {
            /**
             * Kept per listener instance. setupRecyclerView creates one listener, so the list
             * lasts as long as that adapter. contains relies on AdItem equality.
             */
            private val loggedAds = mutableListOf<AdItem>()

            // Each ad is logged only the first time it is shown
            override fun loggingView(): (AdItem) -> Unit {
                return { ad ->
                    if (!loggedAds.contains(ad)) {
                        loggedAds.add(ad)
                        viewModel.logAdView(ad)
                    }
                }
            }
        }
    }

    /**
     * Only MAIN, CATEGORY and HASH_TAG are timed. Every other screen returns before an observer is
     * added, so no elapsed log is sent.
     */
    fun addElapsedObserver() {
        val lifecycle = viewLifecycleOwner.lifecycle
        val name = when (screen) {
            Screen.MAIN -> "feed"
            Screen.CATEGORY -> "community_category"
            Screen.HASH_TAG -> "hashtag_detail"
            else -> return
        }
        // Attached to the view lifecycle, so timing follows the view rather than the fragment.
        lifecycle.a(
            CommunityElapsedObserver(
                name,
                tracker
            )
        )
    }

    override fun onDestroyView() {
        observeJob?.cancel()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        feedAdapter?.onPaused()
    }

    override fun onResume() {
        super.onResume()
        // The cast throws unless the recycler view uses a LinearLayoutManager.
        val lm = requireBinding().recyclerView.layoutManager as LinearLayoutManager
        feedAdapter?.onResumed(lm.p2(), lm.s2())
        handleResume(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These binding variables are set once. isMainView is computed from the arguments at this
        // point.
        with(requireBinding()) {
            setViewModel(this@FeedListFragment.viewModel)
            setIsMainView(isMainScreen())
            setFilterActive(this@FeedListFragment.viewModel.filterActive)
            setFilterCount(this@FeedListFragment.viewModel.filterCount)
            setListener(this@FeedListFragment)
        }
        // The order matters. setupRecyclerView assigns feedAdapter, and observeViewModel relies on
        // it for submitData and the load-state listener. Run the other way round, the null-safe
        // calls would quietly drop data.
        setupRecyclerView()
        setupEmptyView()
        loadIfMainScreen()
        addElapsedObserver()
        observeViewModel()
    }

    // The screen is derived from which arguments the fragment was opened with
    val screen: Screen
        get() {
            val args = arguments ?: return Screen.MAIN
            return when {
                args.getString("hashTag") != null -> Screen.HASH_TAG
                args.get("topic") != null -> Screen.CATEGORY
                args.get("subject") != null -> Screen.CATEGORY
                args.get("author") != null -> {
                    if (viewModel.isMyId(args.getInt("author"))) {
                        if (args.getBoolean("authorLike")) Screen.PROFILE_ME_LIKE
                        else Screen.PROFILE_ME_POST
                    } else Screen.PROFILE_OTHER
                }

                args.get("search_data") != null -> Screen.SEARCH
                else -> Screen.MAIN
            }
        }

    override fun onRefresh() {
        when (screen) {
            Screen.MAIN, Screen.CATEGORY -> viewModel.loadFeed()
            else -> feedAdapter?.n() ?: run {
                requireBinding().swipeRefreshLayout.isRefreshing = false
                return
            }
        }
        requireBinding().swipeRefreshLayout.isRefreshing = false
    }

    fun setupRecyclerView() = with(requireBinding()) {
        // needsTopPadding decides whether the decoration adds top space.
        recyclerView.h(
            FeedItemDecoration(
                8.dp,
                40.dp,
                needsTopPadding()
            )
        )

        val adapter = FeedAdapter(
            this@FeedListFragment.viewModel,
            viewLifecycleOwner,
            this@FeedListFragment,
            this@FeedListFragment,
            screen,
            feedTracker,
            tracker,
            arguments?.getString("search_data"),
            createAdListener()
        )
        // When items are inserted at position 0, as after a refresh, the list scrolls to the top
        // so new content shows from the first item.
        adapter.registerAdapterDataObserver(object :
            RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                if (positionStart == 0) recyclerView.s1(0)
            }
        })
        // Assigned before the footer is built, because the footer's callback reads feedAdapter
        // when it runs.
        feedAdapter = adapter
        val mAdapter = feedAdapter?.t(FeedLoadStateAdapter {
            feedAdapter?.p()
        })
        recyclerView.setAdapter(mAdapter)
        // Turning off the item animator keeps in-place row changes such as the "liked" update from
        // animating.
        recyclerView.setItemAnimator(null)

        // Clicks within one second of the last handled click are ignored
        var lastSearchClickTime = 0L
        searchIcon.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastSearchClickTime >= 1000L) {
                CommunityLog.SEARCH_ICON_CLICK.logBy(tracker)
                startActivity(Intent(context, SearchActivity::class.java))
                lastSearchClickTime = currentTimeMillis
            }
        }

        var lastFilterClickTime = 0L
        filterIcon.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastFilterClickTime >= 1000L) {
                CommunityLog.FILTER_ICON_CLICK.logBy(tracker)
                // Shown on childFragmentManager so its "filterResult" reaches the listener
                // registered in observeViewModel.
                CategoryFilterDialog().t0(childFragmentManager, "CategoryFilterDialog")
                lastFilterClickTime = currentTimeMillis
            }
        }
        notificationIcon.setOnClickListener { openNotifications(it) }
        errorView.retryButton.setOnClickListener { onRetryClick(it) }
        forbiddenView.homeButton.setOnClickListener { openHomeNoPopup(it) }
        fab.setOnClickListener { onWriteFloatingClick(it) }

    }

    /**
     * Only the main screen loads here. Category loading starts inside observeViewModel, and the
     * other screens load through the adapter's flow.
     */
    fun loadIfMainScreen() {
        if (isMainScreen()) {
            viewModel.loadMainData()
            viewModel.loadFeed()
        }
    }

    /**
     * True for MAIN, HASH_TAG and SEARCH, and false for the category and all profile screens.
     */
    fun needsTopPadding(): Boolean {
        return when (screen) {
            Screen.MAIN,
            Screen.HASH_TAG,
            Screen.SEARCH -> true

            else -> false
        }
    }
}
