/*
 * Reacts to each feed load-state update by deciding whether the app bar content may scroll away
 * with the list, only on the listed community tab, search-result and hashtag screens. It counts
 * feed rows as the adapter's item count minus countFeedItems. It then derives loading, empty and
 * error flags from the state's d and c members. When the wanted scrollability differs from the
 * current scroll flags, it replaces both the flags and the list's ScrollFlagsLayoutManager
 * together.
 */
package com.tortario.qanda.community.ui.fragment

import com.google.android.material.appbar.AppBarLayout
import com.tortario.qanda.community.databinding.FragMainCommunityBinding
import com.tortario.qanda.log.screen.CommunityScreenName
import f6.d_2
import f6.o_2
import kq.p_2

internal class FeedLoadStateListener(
    private val fragment: FeedListFragment
) : (d_2) -> Unit {

    override fun invoke(loadState: d_2) {
        // A missing adapter gives zero for both counts.
        val headerItemsCount = fragment.feedAdapter?.countFeedItems() ?: 0
        // Example: 12 adapter items with countFeedItems returning 2 gives 10 feed rows.
        val feedItemCount = fragment.feedAdapter?.let {
            it.itemCount - headerItemsCount
        } ?: 0

        val isLoading =
            loadState.d.a.let { it is o_2.c_2 }
        // isEmpty also needs isLoading, so it holds only when d.a is o_2.c_2, c.a is true and
        // there are no feed rows.
        val isEmpty =
            isLoading && loadState.c.a && feedItemCount == 0
        val isError =
            loadState.d.a.let { it is o_2.b_2 }

        if (p_2.g(
                arrayOf(
                    CommunityTabNames.CommunityCommunicationTabScreenName.value,
                    CommunityTabNames.CommunityStudyTabScreenName.value,
                    CommunityTabNames.CommunityProblemSolutionTabScreenName.value,
                    CommunityScreenName.CommunitySearchResultScreenName.screenName,
                    CommunityScreenName.CommunityFeedsHashTagScreenName.screenName
                )
            ).contains(fragment.screenName.screenName)
        ) {
            // This cast throws for any other binding type, so every listed screen must use
            // FragMainCommunityBinding.
            val binding = fragment.binding as FragMainCommunityBinding
            val params = binding.appBarContent.layoutParams as? AppBarLayout.LayoutParams

            params?.let {
                val isScrollable = !isEmpty && !isError
                // Acts only on a change: for example, flags already at SCROLL_FLAG_NO_SCROLL with
                // isScrollable false skip this block, so the layout manager is not rebuilt on
                // every update.
                if (isScrollable != (params.scrollFlags != AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL)) {
                    val layoutManager = ScrollFlagsLayoutManager(isScrollable)
                    params.scrollFlags = if (isScrollable) {
                        AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                    } else {
                        AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
                    }
                    binding.recyclerView.layoutManager = layoutManager
                    // Assigning the params back makes the view lay out again with the new scroll
                    // flags.
                    binding.appBarContent.layoutParams = params
                }
            }
        }
    }
}
