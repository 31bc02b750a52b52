/*
 * Mirrors the adapter's refresh load state onto the main feed binding. It shows a shimmer while
 * loading and an error layout on failure, and on a 403 it also shows a forbidden message.
 * Emissions pass only while the fragment is active and only when the refresh state changes, so
 * append and prepend changes alone do nothing here. After each handled state, post rows are
 * rebound with a share payload.
 */
package com.tortario.qanda.community.ui.fragment

import android.view.View
import androidx.paging.LoadState
import com.tortario.qanda.baseapp.util.isFragmentInactive
import com.tortario.qanda.baseapp.util.setVisible
import com.tortario.qanda.community.databinding.FragMainCommunityBinding
import com.tortario.qanda.community.ui.activity.ProfileActivity
import com.tortario.qanda.community.util.getBanStatusMessage
import com.tortario.qanda.log.screen.CommunityScreenName
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import retrofit2.HttpException

/**
 * Suspends for as long as collection runs, so call it from a coroutine tied to the fragment; a
 * null feedAdapter returns at once.
 */
internal suspend inline fun FeedListFragment.observeLoadStates() {
    feedAdapter?.loadStateFlow?.run {
        // States emitted while the fragment reports itself inactive are dropped rather than
        // replayed later.
        filter { !this@observeLoadStates.isFragmentInactive() }
            .distinctUntilChangedBy { it.refresh }
            .collectLatest { loadStates ->
                val loadState = loadStates.refresh
                // Throws if the fragment holds any other binding type.
                val binding = binding as FragMainCommunityBinding
                binding.shimmer.root.setVisible(loadState is LoadState.Loading)
                binding.layoutError.root.setVisible(loadState is LoadState.Error)

                // Only a 403 adds work; other HTTP codes and non-HTTP errors leave just the error
                // layout.
                when (loadState) {
                    is LoadState.Loading -> {
                        binding.shimmer.shimmerFrame.startShimmer()
                    }
                    is LoadState.NotLoading -> {
                        binding.shimmer.shimmerFrame.stopShimmer()
                    }
                    is LoadState.Error -> {
                        (loadState.error as? HttpException)?.run {
                            // 403: the user is not allowed to see this feed
                            if (code() == 403) {
                                (binding as FragMainCommunityBinding).forbiddenView.messageText.text =
                                    getBanStatusMessage(
                                        requireContext(),
                                        loadState.error as HttpException,
                                        // The user record carries no ban date, so that slot of
                                        // the message stays empty.
                                        null
                                    )
                                // Profile screens pass the message text to the hosting activity,
                                // cast to ProfileActivity; other screens show the forbidden view.
                                when (screenName) {
                                    CommunityScreenName.CommunityMyProfileScreenName,
                                    CommunityScreenName.CommunityOtherUserProfileScreenName -> {
                                        (requireActivity() as ProfileActivity).showForbiddenMessage(
                                            (binding as FragMainCommunityBinding).forbiddenView.messageText.text.toString()
                                        )
                                    }
                                    else -> {
                                        binding.forbiddenView.root.visibility = View.VISIBLE
                                    }
                                }
                            }

                        }

                    }
                }

                // Refresh the share state of the post items
                feedAdapter?.snapshot()?.forEachIndexed { index, item ->
                    if (item?.itemType == 1) {
                        // The "share" payload lets the adapter update just that part of each row
                        // with item type 1.
                        feedAdapter?.notifyItemChanged(index, "share")
                    }
                }
            }
    }
}
