/*
 * Shows the answers to one community comment as a paged list, using a DetailViewModel scoped to
 * the host activity. On view creation it seeds the view model with the comment from the navigation
 * arguments. It then collects the answer paging flow into the adapter, binds banner ads, mirrors
 * the refresh load state into the view model and rebinds rows after a like finishes. When the view
 * is destroyed it sends the answer count back as a fragment result and clears the seeded comment.
 */
package com.tortario.qanda.community.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import com.tortario.qanda.advertisement.log.BannerLogger
import com.tortario.qanda.advertisement.utils.EventName
import com.tortario.qanda.community.R
import com.tortario.qanda.community.databinding.FragDetailFeedBinding
import com.tortario.qanda.community.model.toComment
import com.tortario.qanda.community.ui.viewmodel.DetailViewModel
import com.tortario.qanda.community.util.CommunityElapsedObserver
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.log.screen.CommunityScreenName
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint(DetailBaseFragment::class)
class DetailAnswerFragment :
    Hilt_DetailAnswerFragment<FragDetailFeedBinding, DetailViewModel>(R.layout.frag_detail_feed) {

    override val viewModel: DetailViewModel by activityViewModels()
    private val args: DetailAnswerFragmentArgs by navArgs()
    override val screenName = CommunityScreenName.CommunityAnswerDetailScreenName

    @Inject
    lateinit var bannerLogger: BannerLogger

    override fun onInitialItemsInserted() {
        // Only when eventType is 3 does the list scroll to and highlight the view model's
        // commentId once the first items arrive; a null commentId skips this.
        if (this.eventType == 3) {
            viewModel.commentId?.let { scrollToComment(targetId = it, highlight = true) }
        }
    }

    override fun onDestroyView() {
        // Number of answer items in the list, excluding the original comment
        val count = adapter?.snapshot()?.count { it?.itemType == 1 }?.minus(1) ?: 0
        // Falls back to the view model's answerId when no comment was passed in the arguments.
        val commentId = args.comment?.id ?: viewModel.answerId
        setFragmentResult(
            "updateAnswerCount",
            bundleOf("answerCount" to count, "commentId" to commentId)
        )

        // The view model is activity-scoped and outlives this view, so without this the comment
        // would stay set after leaving.
        viewModel.answerComment = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before super.onViewCreated so it is already true while the base class runs its
        // setup.
        restored = true
        super.onViewCreated(view, savedInstanceState)

        // Seeded before getAnswerFlow is called below.
        viewModel.answerComment = args.comment?.toComment()

        with(viewModel) {
            viewLifecycleScope.launchCoroutine {
                // collectLatest drops an unfinished submission when newer PagingData arrives; a
                // null flow collects nothing.
                getAnswerFlow()?.collectLatest {
                    adapter?.submitData(it)
                }
            }

            bannerAdFlow.onEach { banner ->
                banner?.let {
                    binding.bannerView.bind(
                        ScreenName.COMMUNITY_POST_COMMENT,
                        EventName(
                            screenName = CommunityScreenName.CommunityAnswerDetailScreenName
                        ),
                        it,
                        bannerLogger
                    )
                }
            }.launchIn(viewLifecycleScope)

            viewLifecycleScope.launchCoroutine {
                adapter?.loadStateFlow
                    ?.distinctUntilChangedBy { it.refresh }
                    ?.collectLatest { loadState ->
                        viewModel.reportItems.value = loadState.refresh
                    }
            }

            commentLikeFinishEvent.observe(viewLifecycleOwner) { item ->
                val position = item.second
                // Position -1 marks no row to update; otherwise the pair is passed as a payload
                // for a partial rebind.
                if (position != -1) {
                    adapter?.notifyItemChanged(position, item)
                }
            }

            binding.swipeRefreshLayout.setOnRefreshListener(DetailAnswerRefreshListener(this@DetailAnswerFragment))
        }

        viewModel.getBannerAd(ScreenName.COMMUNITY_POST_COMMENT)

        // Tied to the view lifecycle, so timing follows this view rather than the fragment.
        viewLifecycleOwner.lifecycle.addObserver(
            CommunityElapsedObserver(
                "answer_detail",
                firebaseTracker.value
            )
        )
    }
}
