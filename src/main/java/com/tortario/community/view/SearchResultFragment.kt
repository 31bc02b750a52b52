/*
 * Shows search results by hosting a FeedListFragment in feedContainer, built from the navigation
 * search data and the shared SearchViewModel state. Results posted to the child fragment manager
 * drive the screen: a filter result updates the badge on filterIcon and rebuilds the feed, and a
 * result count chooses among the result, no-result and filtered no-result groups. The view model's
 * search result is cleared when the fragment is destroyed.
 */
package com.tortario.community.view

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.tortario.community.viewModel.SearchViewModel
import databinding.FragmentSearchResultBinding
import html.fromHtml
import java.io.Serializable
import res.R
import search.SearchArgs
import search.SearchResultBaseFragment
import strings.getStringResource

class SearchResultFragment : SearchResultBaseFragment<FragmentSearchResultBinding, SearchViewModel>(
    R.layout.fragment_search_result
) {

    override val viewModel: SearchViewModel by activityViewModels<SearchViewModel>()
    private val searchArgs by navArgs<SearchArgs>()
    /**
     * Kept so the previous badge can be detached before a new one is attached; it stays null until
     * the first nonzero filter count.
     */
    private var badgeDrawable: BadgeDrawable? = null

    /**
     * Each call creates a new FeedListFragment and replaces whatever is in feedContainer, so the
     * list restarts with the current arguments; search_data_grade is added only when getRecentIds
     * is non-null.
     */
    private fun showFeedList() {
        val feedListFragment = FeedListFragment().apply {
            arguments = Bundle().apply {
                putSerializable("search_data", searchArgs.searchData)
                viewModel.getRecentIds()?.let {
                    putSerializable("search_data_grade", it as Serializable)
                }
                putSerializable("search_data_order", viewModel.getCurrentQuery())
            }
        }
        childFragmentManager
            .beginTransaction()
            .replace(R.id.feedContainer, feedListFragment)
            .commit()
    }

    private fun registerResultListeners() {
        // Tied to viewLifecycleOwner, so results are delivered only while the view is at least
        // started, and the listeners are dropped with the view and registered again on each
        // onViewCreated.
        childFragmentManager.setFragmentResultListener(
            "filterResult",
            viewLifecycleOwner
        ) { requestKey, bundle -> onFilterResult(requestKey, bundle) }
        childFragmentManager.setFragmentResultListener(
            "feed_result_count",
            viewLifecycleOwner
        ) { requestKey, bundle -> onFeedResultCount(requestKey, bundle) }
    }

    private fun onFilterResult(requestKey: String, bundle: Bundle) {
        context?.let {
            val filteredCount = viewModel.searchDataRepository.getFilterCount()
            // A zero count only detaches the old badge; otherwise the old badge is detached first,
            // so filterIcon carries one badge, e.g. a count of 3 shows a badge reading 3 at its
            // top end.
            if (filteredCount == 0) {
                BadgeUtils.detachBadgeDrawable(badgeDrawable, binding.filterIcon)
            } else {
                BadgeUtils.detachBadgeDrawable(badgeDrawable, binding.filterIcon)
                badgeDrawable = BadgeDrawable.create(it).apply {
                    number = filteredCount
                    backgroundColor = ResourcesCompat.getColor(resources, R.color.badge_background, null)
                    badgeGravity = BadgeDrawable.TOP_END
                    BadgeUtils.attachBadgeDrawable(this, binding.filterIcon, binding.filterGrade)
                }
            }
        }
        showFeedList()
    }

    private fun onFeedResultCount(requestKey: String, result: Bundle) {
        // The cast throws if the bundle holds no Int under this key.
        val count = result["feed_result_count"] as Int
        if (count > 0) {
            binding.noResultGroup.visibility = View.GONE
            binding.noResultWithFilterGroup.visibility = View.GONE
            binding.resultOkGroup.visibility = View.VISIBLE
            binding.resultCountText.apply {
                text = String.format(
                    getStringResource(context, R.string.feed_result_count_format),
                    count
                )
            }
        } else {
            binding.resultOkGroup.visibility = View.GONE
            // A null getRecentIds selects the plain no-result message naming the keyword; a
            // non-null value selects the group for a filtered search with no hits.
            if (viewModel.getRecentIds() == null) {
                binding.noResultWithFilterGroup.visibility = View.GONE
                binding.noResultGroup.visibility = View.VISIBLE
                binding.noResultText.apply {
                    // The keyword is shortened to suggestionLimit and wrapped in a colored font
                    // tag, so fromHtml renders it highlighted inside no_result_format.
                    val ellipsizedKeyword = viewModel.ellipsize(searchArgs.searchData, viewModel.suggestionLimit)
                    val originText = String.format(
                        getStringResource(binding.resultCountText.context, R.string.no_result_format),
                        "<font color=\"#ff6800\">'$ellipsizedKeyword'</font>"
                    )
                    text = fromHtml(originText)
                }
            } else {
                binding.noResultGroup.visibility = View.GONE
                binding.noResultWithFilterGroup.visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroy() {
        // The view model outlives this fragment, so without this call the last search result would
        // stay after the screen closes.
        viewModel.clearSearchResult()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.historyCountText.text = viewModel.getHistoryCount()

        // Clicks within one second of the previous accepted click are ignored.
        var time1 = 0L
        // Because time1 starts at 0, the first click always passes; after a click accepted at t, a
        // click at t+400 ms is ignored and one at t+1000 ms opens the dialog.
        binding.filterGrade.setOnClickListener {
            val time2 = System.currentTimeMillis()
            if (time2 - time1 >= 1000) {
                SearchFilterDialog().show(childFragmentManager, "SearchFilterDialog")
                time1 = time2
            }
        }

        var time2 = 0L
        // Clears the search history, shows the new count and reloads the feed, throttled the same
        // way but with its own timestamp.
        binding.filterOther.setOnClickListener {
            val time3 = System.currentTimeMillis()
            if (time3 - time2 >= 1000) {
                viewModel.clearSearchHistory()
                binding.historyCountText.text = viewModel.getHistoryCount()
                showFeedList()
                time2 = time3
            }
        }

        registerResultListeners()
        showFeedList()
    }
}
