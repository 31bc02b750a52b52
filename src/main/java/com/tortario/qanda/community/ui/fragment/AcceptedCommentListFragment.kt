/*
 * Shows a paged list of one author's accepted comments, fed by a Paging flow from the view model
 * and steered by the adapter's load states. onViewCreated builds the adapter, then starts two
 * coroutines while the view is started: one submits paging data, the other switches the shimmer,
 * error and forbidden views from the refresh state. The adapter exists only between view creation
 * and onDestroyView, so every use goes through a safe call. Swipe-to-refresh, the footer retry and
 * the error retry button all act on that same adapter.
 */
package com.tortario.qanda.community.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tortario.qanda.baseapp.ui.base.BaseMVVMFragment
import com.tortario.qanda.baseapp.util.getThemeResourceId
import com.tortario.qanda.baseapp.util.setVisible
import com.tortario.qanda.community.R
import com.tortario.qanda.community.databinding.FragAcceptedCommentListBinding
import com.tortario.qanda.community.ui.ExceptionHandler
import com.tortario.qanda.community.ui.adapter.AcceptedCommentListAdapter
import com.tortario.qanda.community.ui.adapter.CommunityLoadStateAdapter
import com.tortario.qanda.community.ui.viewmodel.AcceptedCommentHistoryViewModel
import com.tortario.qanda.community.util.getBanStatusMessage
import com.tortario.qanda.core.graphics.dipIntToPx
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.core.widget.LineDividerItemDecoration
import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import com.tortario.qanda.log.screen.CommunityScreenName
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.log.tracker.Tracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import retrofit2.HttpException

@AndroidEntryPoint(BaseMVVMFragment::class)
class AcceptedCommentListFragment :
    Hilt_AcceptedCommentListFragment<FragAcceptedCommentListBinding, AcceptedCommentHistoryViewModel>(R.layout.frag_accepted_comment_list),
    SwipeRefreshLayout.OnRefreshListener {

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var getMe: GetMeUseCase

    override val viewModel: AcceptedCommentHistoryViewModel by viewModels()

    override val screenName: ScreenName =
        CommunityScreenName.CommunityOtherUserProfileAcceptedSolution

    /**
     * Nullable so it can be dropped with the view; it is created in onViewCreated and cleared in
     * onDestroyView.
     */
    private var adapter: AcceptedCommentListAdapter? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super lets the adapter be released with the view; any later callback
        // finds null and does nothing.
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            // Levels may be null when the repository has no community level, and the adapter
            // receives that null as is.
            val levels = viewModel.levelConfigsRepository.getCommunityLevel()?.levels
            adapter =
                AcceptedCommentListAdapter(
                    tracker,
                    levels
                )

            // The footer retry, like the error button below, only retries the failed load.
            recyclerView.adapter = adapter?.withLoadStateFooter(
                CommunityLoadStateAdapter(
                    retry = { adapter?.retry() }
                )
            )
            // Both inset values are 16 dp converted to pixels and truncated to whole pixels.
            recyclerView.addItemDecoration(
                LineDividerItemDecoration(
                    ContextCompat.getDrawable(requireContext(), R.drawable.qds_divider_sm),
                    dipIntToPx(16).toInt(),
                    dipIntToPx(16).toInt()
                )
            )

            // The empty view appears only when all three hold: the source refresh finished without
            // error, append reached the end, and the adapter has zero items. A first load that
            // returns nothing shows it, while a failed refresh leaves it hidden.
            adapter?.addLoadStateListener { loadStates ->
                emptyView.visibility =
                    if (loadStates.source.refresh is LoadState.NotLoading &&
                        loadStates.append.endOfPaginationReached &&
                        adapter?.itemCount == 0
                    ) View.VISIBLE else View.GONE
            }

            // forbiddenView is nullable in the binding, so the button is wired only when the
            // layout has it; pressing it closes the whole activity.
            forbiddenView?.actionButton?.setOnClickListener { requireActivity().finish() }

            swipeRefreshLayout.setOnRefreshListener(this@AcceptedCommentListFragment)
            swipeRefreshLayout.setColorSchemeResources(requireContext().getThemeResourceId(R.attr.colorPrimary))

            error.retryButton.throttleSingleClick {
                adapter?.retry()
            }

            viewLifecycleScope.launchWhenStarted {
                // requireArguments throws when no arguments were set, and getInt returns 0 when
                // "author" is missing.
                val author = requireArguments().getInt("author")
                // catch only sees exceptions thrown by the flow itself; a failed page load shows
                // up as LoadState.Error in the second coroutine instead.
                viewModel.getAcceptedCommentHistoryFlow(author).catch { e ->
                    ExceptionHandler.handleException(requireContext(), e)
                }.collectLatest {
                    // collectLatest cancels the submission of an older PagingData when a newer one
                    // arrives.
                    adapter?.submitData(it)
                }
            }

            viewLifecycleScope.launchWhenStarted {
                // Only changes of the refresh state pass through, so append progress does not
                // restart the shimmer or hide the error view.
                adapter?.loadStateFlow?.distinctUntilChangedBy { it.refresh }?.collectLatest { loadStates ->
                    val refreshState = loadStates.refresh
                    shimmer.root.setVisible(refreshState is LoadState.Loading)
                    // The error view is hidden on each refresh change and shown again only by the
                    // non-403 error branch.
                    error.root.setVisible(false)

                    when (refreshState) {
                        is LoadState.Loading -> {
                            shimmer.shimmerLayout.startShimmer()
                        }
                        is LoadState.NotLoading -> {
                            shimmer.shimmerLayout.stopShimmer()
                        }
                        is LoadState.Error -> {
                            val throwable = refreshState.error
                            // 403 means the user is banned from the community
                            if (throwable is HttpException && throwable.code() == 403) {
                                forbiddenView?.messageText?.text = getBanStatusMessage(
                                    requireContext(),
                                    throwable,
                                    // The user record carries no ban date, so that slot of the
                                    // message stays empty.
                                    null
                                )
                                forbiddenView?.root?.isVisible = true
                            } else {
                                error.root.setVisible(true)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onRefresh() {
        adapter?.refresh()
        // The swipe spinner is stopped at once; during the reload the shimmer shows progress
        // instead.
        binding.swipeRefreshLayout.isRefreshing = false
    }
}
