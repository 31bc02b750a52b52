/*
 * Shows one author's comment history as a paged list, where the author id comes from the
 * fragment's "author" argument and is passed to the view model, whose paging flow feeds a
 * view-scoped adapter. The adapter's load states decide when the empty view appears, and a retry
 * footer re-runs a failed page load. The view model's view state drives a shimmer placeholder
 * while loading and a forbidden view on HTTP 403 errors. The buttons on the empty and forbidden
 * views open deep links to other screens.
 */
package com.tortario.community.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import base.BaseBindingFragment
import viewutils.DpUtils
import viewutils.setVisible
import com.tortario.community.exception.ExceptionHandler
import com.tortario.community.util.CommunityLog
import com.tortario.community.viewModel.CommentHistoryViewModel
import adapters.CommentAdapter
import adapters.RetryLoadStateAdapter
import decoration.SpacingItemDecoration
import tracking.FirebaseTracker
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import retrofit2.HttpException
import res.Layouts
import databinding.FragmentCommentListBinding
import state.ViewState
import delegate.AccountInfoViewModelDelegate

internal class CommentListFragment :
    BaseBindingFragment<FragmentCommentListBinding, CommentHistoryViewModel>(Layouts.fragment_comment_list),
    SwipeRefreshLayout.OnRefreshListener {

    private val viewModel by viewModels<CommentHistoryViewModel>()

    override fun obtainViewModel() = viewModel

    /**
     * Nullable because it lives only between onViewCreated and onDestroyView, and each new view
     * gets a fresh instance.
     */
    private var adapter: CommentAdapter? = null

    /**
     * Must be assigned before onViewCreated runs, or building the adapter throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tracker: FirebaseTracker

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = CommentAdapter(tracker)
        // The footer's retry lambda reads the field at click time, so after onDestroyView it does
        // nothing instead of touching an old adapter.
        binding.recyclerView.adapter = adapter?.withLoadStateFooter(
            footer = RetryLoadStateAdapter { adapter?.retry() }
        )
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(DpUtils.toPx(8), DpUtils.toPx(40), false)
        )

        // Show the empty view only once everything has loaded and there are no comments
        adapter?.addLoadStateListener { loadState ->
            binding.emptyView.isVisible =
                loadState.source.refresh is LoadState.NotLoading &&
                        loadState.append.endOfPaginationReached &&
                        adapter?.itemCount == 0

        }

        binding.emptyView.button.setOnClickListener(::onHomeClicked)
        binding.forbiddenView.forbiddenButton.setOnClickListener(::onNoPopupClicked)

        binding.swipeRefresh.setOnRefreshListener(this)

        observeViewModel()
    }

    /**
     * Reloads the list from the start through the adapter; the spinner is cleared at once rather
     * than when the load ends.
     */
    override fun onRefresh() {
        adapter?.refresh()
        binding.swipeRefresh.isRefreshing = false
    }

    /**
     * Only a 403 error changes the forbidden view; other errors leave it as it was.
     */
    private fun onViewStateChanged(viewState: ViewState) {
        if (viewState is ViewState.Error) {
            // Only a 403 response shows the forbidden view
            (viewState.exception as? HttpException)?.takeIf { it.code() == 403 }?.let {
                binding.forbiddenView.forbiddenText.text = AccountInfoViewModelDelegate.getErrorMessage(requireContext(), it)
                binding.forbiddenView.root.isVisible = it.code() == 403
            }
        }

        // The placeholder is shown and animating only in the Loading state, and any other state,
        // Error included, stops it.
        binding.shimmer.root.setVisible(viewState == ViewState.Loading)
        if (viewState == ViewState.Loading) {
            binding.shimmer.shimmerLayout.startShimmer()
        } else {
            binding.shimmer.shimmerLayout.stopShimmer()
        }
    }

    /**
     * Logs the click first, then opens the community home deep link in a new task and finishes the
     * host activity.
     */
    private fun onHomeClicked(view: View) {
        CommunityLog.MY_ACTIVITY_COMMUNITY_CLICK.putExtra(
            "from",
            "comment_tab"
        ).logBy(tracker)

        startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("qanda://home/community/")).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
            )
        )
        requireActivity().finish()
    }

    private fun onNoPopupClicked(view: View) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW, Uri.parse("qanda://home/no_popup")
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    private fun observeViewModel() = with(viewModel) {
        viewLifecycleOwner.lifecycleScope.launch {
            // If the argument is missing, getInt returns 0, and 0 is sent to the view model as the
            // author id.
            val author = requireArguments().getInt("author")

            // collectLatest cancels a submitData still in progress when newer PagingData arrives.
            // An exception from the flow goes to the handler and ends collection.
            getCommentHistory(author)
                .catch { ExceptionHandler.handleError(requireContext(), it) }
                .collectLatest { adapter?.submitData(it) }
        }
        // Observed with the view's lifecycle, so updates stop when the view is destroyed.
        viewState.observe(viewLifecycleOwner) {
            onViewStateChanged(it)
        }
    }
}
