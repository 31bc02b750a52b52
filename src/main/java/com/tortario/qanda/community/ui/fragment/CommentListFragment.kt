/*
 * Shows a paged list of comments for the author id passed in the "author" argument, taken from the
 * view model's history flow. A paging adapter, wrapped with a load-state footer, renders the
 * pages. Two listeners on its load state switch the empty view, the shimmer placeholder, the
 * generic error panel and the forbidden panel. Swipe-to-refresh, the error retry button and the
 * footer all act on that one adapter. The adapter is built in onViewCreated and dropped in
 * onDestroyView, so it lives only as long as the view.
 */
package com.tortario.qanda.community.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tortario.qanda.baseapp.util.dpToPx
import com.tortario.qanda.baseapp.util.getThemeResourceId
import com.tortario.qanda.baseapp.util.setVisible
import com.tortario.qanda.baseapp.ui.base.BaseMVVMFragment
import com.tortario.qanda.community.R
import com.tortario.qanda.community.databinding.FragCommentListBinding
import com.tortario.qanda.community.ui.ExceptionHandler
import com.tortario.qanda.community.ui.adapter.CommentListAdapter
import com.tortario.qanda.community.ui.adapter.CommunityLoadStateAdapter
import com.tortario.qanda.community.ui.viewmodel.CommentHistoryViewModel
import com.tortario.qanda.community.util.getBanStatusMessage
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.core.widget.SpaceDividerItemDecoration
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
class CommentListFragment : Hilt_CommentListFragment<FragCommentListBinding, CommentHistoryViewModel>(R.layout.frag_comment_list),
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Nullable so it can be released with the view; every use goes through a safe call and does
     * nothing while it is null.
     */
    private var adapter: CommentListAdapter? = null

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var getMe: GetMeUseCase

    override val screenName: ScreenName
        get() = CommunityScreenName.CommunityMyProfileScreenName

    override val userProperties: Array<Pair<String, Any>>
        get() = arrayOf<Pair<String, Any>>(
            "tab_name" to "좋아요"
        )

    override val viewModel: CommentHistoryViewModel by viewModels()

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the field lets the adapter, and the views it holds, be collected while the
        // fragment instance itself may stay on the back stack.
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.getAvailableLinkifyHostsUseCase

        // A fresh adapter is created each time the view is created, so the list is filled again
        // from the view model's flow rather than kept by the fragment.
        adapter = CommentListAdapter(tracker)

        // The footer's retry only retries the failed page.
        val concatAdapter = adapter?.withLoadStateFooter(
            CommunityLoadStateAdapter { adapter?.retry() }
        )

        binding.recyclerView.let { recyclerView ->
            recyclerView.adapter = concatAdapter

            // The 8 and 40 are dp values converted to pixels here, while the third decoration
            // argument is passed as is.
            val top = dpToPx(8)
            val bottom = dpToPx(40)
            recyclerView.addItemDecoration(
                SpaceDividerItemDecoration(top, bottom, 8)
            )
        }

        // The empty view is shown only once the first load finished with no items at all
        adapter?.addLoadStateListener { loadState ->
            binding.emptyView.visibility =
                if (loadState.source.refresh is LoadState.NotLoading
                    && loadState.append.endOfPaginationReached
                    && adapter?.itemCount == 0
                ) View.VISIBLE else View.GONE
        }

        binding.emptyView.button.setOnClickListener {
            // Navigates through the generated directions, passing 0 as the destination's argument.
            findNavController().navigate(CommentListFragmentDirections.actionMainFragment(0))
        }

        // forbiddenView is nullable in the binding, which view binding does when a view exists in
        // only some variants of the layout; without it these calls are skipped.
        binding.forbiddenView?.actionButton?.setOnClickListener {
            // Pops the activity's fragment manager back stack instead of navigating through the
            // nav controller.
            requireActivity().supportFragmentManager.popBackStack()
        }

        binding.swipeRefreshLayout.setOnRefreshListener(this)
        binding.swipeRefreshLayout.setColorSchemeResources(
            requireContext().getThemeResourceId(R.attr.colorPrimary)
        )

        binding.error.retryButton.throttleSingleClick {
            adapter?.retry()
        }

        viewLifecycleScope.launchCoroutine {
            // requireArguments throws if the fragment has no arguments, and getInt yields 0 when
            // "author" is absent. The catch sees only exceptions thrown by the flow itself; failed
            // page loads arrive as LoadState.Error in the listener below.
            viewModel.getCommentHistoryFlow(requireArguments().getInt("author"))
                .catch { throwable ->
                    ExceptionHandler.handleException(
                        requireContext(),
                        throwable
                    )
                }.collectLatest {
                    // collectLatest cancels a pending submitData when a newer PagingData is
                    // emitted.
                    adapter?.submitData(it)
                }
        }

        viewLifecycleScope.launchCoroutine {
            // Keyed on refresh alone, so append and prepend changes never rerun this block, only
            // transitions of the initial or refresh load.
            adapter?.loadStateFlow
                ?.distinctUntilChangedBy { it.refresh }
                ?.collectLatest { loadStates ->
                    val loadState = loadStates.refresh
                    binding.shimmer.root.setVisible(loadState is LoadState.Loading)
                    // The error panel is hidden on every refresh change and shown again only in
                    // the non-403 error branch below.
                    binding.error.root.setVisible(false)
                    if (loadState is LoadState.Loading) {
                        binding.shimmer.shimmerLayout.startShimmer()
                    } else if (loadState is LoadState.NotLoading) {
                        binding.shimmer.shimmerLayout.stopShimmer()
                    } else if (loadState is LoadState.Error) {
                        val exception = loadState.error
                        // A 403 response means the user is banned from the community
                        if (exception is HttpException && exception.code() == 403) {
                            binding.forbiddenView?.messageText?.text =
                                getBanStatusMessage(
                                    requireContext(),
                                    exception,
                                    // The user record carries no ban date, so that slot of the
                                    // message stays empty.
                                    null
                                )
                            binding.forbiddenView?.root?.isVisible = true
                        } else {
                            binding.error.root.setVisible(true)
                        }
                    }
                }
        }
    }

    override fun onRefresh() {
        adapter?.refresh()
        // The spinner is cleared at once, so progress during the reload is shown only by the
        // shimmer that follows the refresh load state.
        binding.swipeRefreshLayout.isRefreshing = false
    }
}
