/*
 * Shows search results for the navigation query by hosting a FeedListFragment in a child container
 * and recreating it whenever the order or grade filter changes. The order lives in the
 * activity-scoped SearchViewModel and is changed through two chips. Grades are chosen in
 * SearchFilterDialog, which reports back through the "filterResult" fragment result. Each rebuild
 * passes the query, order and grades to the child as arguments. The child reports its result count
 * under "feed_result_count", which feeds the analytics parameters, and leaving the fragment clears
 * the selected grades in the shared view model.
 */
package com.tortario.qanda.community.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.google.android.material.chip.Chip
import com.tortario.qanda.baseapp.ui.base.BaseMVVMFragment
import com.tortario.qanda.community.R
import com.tortario.qanda.community.databinding.FragSearchResultBinding
import com.tortario.qanda.community.ui.dialog.SearchFilterDialog
import com.tortario.qanda.community.ui.viewmodel.SearchViewModel
import com.tortario.qanda.data.community.model.SearchOrder
import com.tortario.qanda.domain.school.repository.SchoolGradeRepository
import com.tortario.qanda.log.screen.CommunityScreenName
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseMVVMFragment::class)
class SearchResultFragment :
    Hilt_SearchResultFragment<FragSearchResultBinding, SearchViewModel>(R.layout.frag_search_result) {

    /**
     * Activity-scoped, so its order and grade selection outlive this fragment; this is why
     * onDestroy has to clear the grades.
     */
    override val viewModel: SearchViewModel by activityViewModels()

    private val vm: SearchViewModel
        get() = viewModel

    @Inject
    lateinit var schoolGradeRepository: SchoolGradeRepository

    override val screenName = CommunityScreenName.CommunitySearchResultScreenName

    private val navArgs by navArgs<SearchResultFragmentArgs>()
    /**
     * The last count reported by the child list; it stays 0 until the first "feed_result_count"
     * result arrives.
     */
    private var searchResultCount: Int = defaultValue
    override val eventParams: Array<Pair<String, Any>>
        get() = arrayOf(
            "search_result_cnt" to searchResultCount,
            "grade" to vm.selectedGrades
        )

    override val userProperties: Array<Pair<String, Any>>
        get() = arrayOf(
            "search_result_cnt" to searchResultCount,
            "grade" to vm.selectedGrades
        )

    companion object {
        const val defaultValue = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Local to this view, so the one-second debounce resets when the view is recreated. The
        // first tap always passes, and later taps within 1000 ms of the last accepted one are
        // dropped: a tap at 1500 ms after one accepted at 900 ms is ignored.
        var lastClickTime = 0L

        binding.filterGrade.setOnClickListener {
            if (System.currentTimeMillis() - lastClickTime < 1_000L) return@setOnClickListener
            lastClickTime = System.currentTimeMillis()
            SearchFilterDialog().show(childFragmentManager, "SearchFilterDialog")
        }

        (layoutInflater.inflate(R.layout.chip_questioner_info, null) as Chip).apply {
            text = getText(R.string.title_all)
            // Only this chip starts checked.
            isChecked = true
            setOnClickListener {
                // clearFilter = false keeps the chosen grades when the order switches. A tap while
                // the order is already the recent one changes nothing and reloads nothing.
                if (vm.searchOrder != SearchOrder.RECENTLY) {
                    vm.setSearchOrder("all", clearFilter = false)
                    showFeedFragment()
                }
            }
        }.also {
            binding.chipGroup.addView(it)
        }

        (layoutInflater.inflate(R.layout.chip_questioner_info, null) as Chip).apply {
            text = getText(R.string.title_popular)
            // Unlike the "all" chip, this one sets the order and reloads on every tap, even when
            // popular is already the order.
            setOnClickListener {
                vm.setSearchOrder("popular", clearFilter = false)
                showFeedFragment()
            }
        }.also {
            binding.chipGroup.addView(it)
        }

        childFragmentManager.setFragmentResultListener(
            "filterResult",
            viewLifecycleOwner
        ) { requestKey, result ->
            if (context != null) {
                if (vm.selectedGrades.isEmpty()) {
                    binding.filterGradeText.text = getString(R.string.text_filter)
                } else if (vm.selectedGrades.count() <= 3) {
                    val grades = vm.selectedGrades.map { vm.gradeLabel(it) }
                    binding.filterGradeText.text = grades.joinToString()
                } else {
                    binding.filterGradeText.text = String.format(
                        getString(R.string.text_grade_label),
                        vm.selectedGrades.count()
                    )
                }
            }
            showFeedFragment()
        }

        childFragmentManager.setFragmentResultListener(
            "feed_result_count",
            viewLifecycleOwner
        ) { requestKey, result ->
            searchResultCount = result.getInt("feed_result_count")
        }

        showFeedFragment()
    }

    private fun showFeedFragment() {
        // A new child replaces the old one each time, so every order or filter change reloads the
        // list from scratch with the current query, order and grades.
        val feedList = FeedListFragment().apply {
            arguments = Bundle().apply {
                putString("search_data", navArgs.query)
                putSerializable("search_data_order", vm.searchOrder)
                // The grades are copied into an ArrayList, the type that putIntegerArrayList
                // takes.
                putIntegerArrayList("search_data_grade", ArrayList(vm.selectedGrades))
            }
        }

        childFragmentManager.beginTransaction().replace(R.id.search_result_fragment, feedList).commit()
    }

    override fun onDestroy() {
        // Clearing the grades here means the next search that uses the shared view model starts
        // without a grade filter.
        vm.selectedGrades = emptyList()
        super.onDestroy()
    }
}
