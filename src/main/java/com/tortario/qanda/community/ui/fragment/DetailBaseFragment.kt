/*
 * Shared base for the feed detail screens: it builds a paged ReplyAdapter wired to the hosting
 * DetailFeedActivity, adds a retry footer and drives pull-to-refresh. onViewCreated creates the
 * adapter with a data observer and a load-state listener. The observer restores a saved list
 * position and calls onInitialItemsInserted when rows arrive at position 0. The listener copies
 * the source refresh state into isLoading and the swipe spinner. restored is read when the adapter
 * is built, so it has to be set before onViewCreated runs.
 */
package com.tortario.qanda.community.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.paging.LoadState as PagingLoadState
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tortario.qanda.community.R
import com.tortario.qanda.advertisement.log.BannerLoggerEntryPoint
import com.tortario.qanda.baseapp.ui.base.BaseMVVMFragment
import com.tortario.qanda.baseapp.util.getThemeResourceId
import com.tortario.qanda.common.utils.dpToPx
import com.tortario.qanda.community.databinding.FragDetailFeedBinding
import com.tortario.qanda.community.ui.activity.DetailFeedActivity
import com.tortario.qanda.community.ui.adapter.CommunityLoadStateAdapter
import com.tortario.qanda.community.ui.adapter.ReplyAdapter
import com.tortario.qanda.community.ui.viewmodel.DetailViewModel
import com.tortario.qanda.core.widget.SpaceDividerItemDecoration
import com.tortario.qanda.domain.community.model.Comment
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.qanda.ui.LoadState
import dagger.hilt.android.EntryPointAccessors

abstract class DetailBaseFragment<Binding : FragDetailFeedBinding, VM : DetailViewModel>(layoutId: Int) :
    BaseMVVMFragment<Binding, VM>(layoutId),
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Resolved through the Hilt entry point on first use; requireContext means that first access
     * must happen while the fragment is attached.
     */
    val firebaseTracker: Lazy<Tracker> = lazy {
        EntryPointAccessors
            .fromApplication(
                requireContext().applicationContext, CommunityFragmentEntryPoint::class.java
            )
            .firebaseTracker
    }

    val viewLogger: Lazy<ViewLogger> = lazy {
        EntryPointAccessors
            .fromApplication(
                requireContext().applicationContext, CommunityFragmentEntryPoint::class.java
            )
            .viewLogger
    }

    private val bannerLogger = lazy {
        EntryPointAccessors
            .fromApplication(
                requireContext().applicationContext, BannerLoggerEntryPoint::class.java
            )
            .getBannerLogger()
    }

    /**
     * Stays 0 until onViewCreated copies the eventType argument.
     */
    var eventType = 0
    /**
     * Exists only between onViewCreated and onDestroyView, so every use goes through a null check.
     */
    var adapter: ReplyAdapter? = null
    var restored = false
    /**
     * True only while the paging source's refresh is Loading; onRefresh uses it to ignore a second
     * pull.
     */
    var isLoading = false

    /**
     * Called each time rows are inserted at position 0, which covers the first page and the first
     * page after a refresh.
     */
    abstract fun onInitialItemsInserted()

    /**
     * Searches only the rows already in the adapter's snapshot, so a comment that is not paged in
     * yet is not found and nothing happens.
     */
    fun scrollToComment(targetId: String, highlight: Boolean = true) {
        val binding = binding
        // Item types 1, 2 and 4 hold a Comment as their content
        val index = adapter?.snapshot()?.indexOfFirst {
            val item = it ?: return@indexOfFirst false
            return@indexOfFirst item.itemType in listOf(
                1, 2, 4
            ) && (item.content as Comment).id == targetId
        }

        // index is null when there is no adapter and -1 when no row matches; in both cases the
        // highlight and the scroll position are left alone.
        if (index != null && index >= 0) {
            if (highlight) {
                adapter?.highlightedPosition = index
            }
            // The scroll runs later from the view's message queue, after pending layout work.
            binding.recyclerView.post(ScrollToPositionRunnable(index, this))
        }
    }

    /**
     * Turns item animations back on, since onViewCreated disables them, and clears postState
     * before refresh reloads from the first page.
     */
    fun resetList() {
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        viewModel.postState.value = null
        adapter?.refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter holds the view lifecycle owner, so it is released with the view; the ?.
        // calls do nothing until the next onViewCreated.
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws if the fragment was created without arguments; a missing key
        // reads as 0.
        eventType = requireArguments().getInt("eventType")

        binding.apply {
            adapter = ReplyAdapter(
                viewModel = viewModel,
                lifecycleOwner = viewLifecycleOwner,
                feedListener = requireActivity() as DetailFeedActivity,
                commentListener = requireActivity() as DetailFeedActivity,
                imageClickListener = requireActivity() as DetailFeedActivity,
                // The answer screen (restored) lists the replies themselves, so it offers no reply
                // action.
                allowReply = !restored,
                tracker = firebaseTracker.value,
                viewLogger = viewLogger.value,
                screenName = screenName
            ).apply {
                registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                        super.onItemRangeInserted(positionStart, itemCount)
                        // Recomputes item decorations so that spacing is laid out again for the
                        // new rows.
                        recyclerView.invalidateItemDecorations()

                        // Outside the answer screen, a saved scroll state is applied to the first
                        // insert after it was saved. It is then cleared, so later pages don't jump
                        // back.
                        if (!this@DetailBaseFragment.restored) {
                            this@DetailBaseFragment.viewModel.listState?.let {
                                binding.recyclerView.layoutManager?.onRestoreInstanceState(it)
                                this@DetailBaseFragment.viewModel.listState = null
                            }

                            requireActivity().invalidateOptionsMenu()
                        }

                        // Appended pages start past 0 and are skipped; only a fill from the top
                        // counts as initial.
                        if (positionStart == 0) {
                            onInitialItemsInserted()
                        }
                    }
                })
            }

            recyclerView.apply {
                // With no animator, the first load appears without animation.
                itemAnimator = null
                // The RecyclerView gets the adapter joined with a footer whose callback retries
                // the failed load.
                adapter = this@DetailBaseFragment.adapter?.withLoadStateFooter(
                    CommunityLoadStateAdapter { this@DetailBaseFragment.adapter?.retry() }
                )
                addItemDecoration(
                    // No side inset, 40dp after the last row, 12px between rows.
                    SpaceDividerItemDecoration(
                        crossAxis = 0,
                        bottom = 40.dpToPx(),
                        divider = 12
                    )
                )
            }

            this@DetailBaseFragment.adapter?.addLoadStateListener {
                // Tracks the refresh state of the paging source only
                isLoading = it.source.refresh is PagingLoadState.Loading
                // The spinner stops on success or error and is left unchanged while the refresh is
                // loading.
                if (it.source.refresh is PagingLoadState.NotLoading || it.source.refresh is PagingLoadState.Error) {
                    binding.swipeRefreshLayout.isRefreshing = false
                }

                // Each load-state change rebinds every type-0 row with the "share" payload.
                adapter?.snapshot()?.forEachIndexed { index, item ->
                    if (item?.itemType == 0) {
                        this@DetailBaseFragment.adapter?.notifyItemChanged(index, "share")
                    }
                }
            }

            swipeRefreshLayout.setColorSchemeResources(
                requireContext().getThemeResourceId(R.attr.colorPrimary)
            )
        }
    }

    override fun onRefresh() {
        // Ignores the pull while the view model or the paging source is already loading.
        if (viewModel.loadState.value is LoadState.Loading || isLoading) return
        resetList()
    }

    companion object {

        internal const val defaultIndex = 0
    }
}
