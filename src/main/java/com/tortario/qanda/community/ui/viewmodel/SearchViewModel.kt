/*
 * Holds the community search screen's state: sort order, grade filter, query text and recent
 * searches, with a switch that turns recording on or off. Grade chips built here carry string ids
 * that come back through applyCategoryFilter into selectedGrades, which buildChipItems reads again
 * to mark chips as checked. Labels come from the grade repository, and trending tags come from the
 * search data repository.
 */
package com.tortario.qanda.community.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.community.ui.widget.CategoryChipView
import com.tortario.qanda.community.ui.widget.getFormattedString
import com.tortario.qanda.community.ui.widget.getLocalizedString
import com.tortario.qanda.data.community.model.SearchOrder
import com.tortario.qanda.domain.community.repository.CommunitySearchDataRepository
import com.tortario.qanda.domain.community.usecase.GetCommunityAvailableGradesUseCase
import com.tortario.qanda.domain.school.repository.SchoolGradeRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class SearchViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val searchDataRepository: CommunitySearchDataRepository,
    private val gradeRepository: SchoolGradeRepository,
    private val getCommunityAvailableGradesUseCase: GetCommunityAvailableGradesUseCase
) : BaseViewModelV2() {
    /**
     * Starts as RECENTLY and changes only through setSearchOrder.
     */
    var searchOrder: SearchOrder = SearchOrder.RECENTLY
        private set

    /**
     * "popular" orders the results by score, anything else by recency. Unless clearFilter is set,
     * the chosen grades are kept.
     */
    fun setSearchOrder(order: String, clearFilter: Boolean) {
        // The match is exact and case-sensitive, so "Popular" falls back to RECENTLY.
        searchOrder = if (order == "popular") SearchOrder.SCORE else SearchOrder.RECENTLY
        if (clearFilter) selectedGrades = emptyList()
    }

    /**
     * The field keeps every parsed id. "-10" is the id of the all chip from buildChipItems, so
     * checking it next to any grades still reads back as an empty selection.
     */
    var selectedGrades: List<Int> = emptyList()
        get() {
            return if (field.contains(-10)) {
                // returns empty list for all grade number id.
                listOf()
            } else {
                field
            }
        }

    /**
     * Takes the ids of the checked grade chips of the filter sheet.
     */
    fun applyCategoryFilter(selectedIds: List<String>) {
        // Ids that are not numbers are dropped. For example, ["-10", "3"] stores [-10, 3], which
        // the getter reads back as empty.
        selectedGrades = selectedIds.mapNotNull { it.toIntOrNull() }
    }

    val searchQuery = MutableLiveData<String>()

    /**
     * The recent searches kept on the device, newest first. While recording is turned off
     * (toggleRecentSearchEnabled) nothing is listed or added.
     */
    inner class RecentSearches {
        fun getAll(): List<String> =
            if (recentSearchEnabled) searchDataRepository.getRecentSearches() else emptyList()

        fun submit(query: String) {
            if (recentSearchEnabled) searchDataRepository.addRecentSearch(query)
        }

        // Clearing works whether or not recording is enabled.
        fun clear() = searchDataRepository.clearRecentSearches()
    }

    val recentSearches = RecentSearches()

    /**
     * Each searched query is recorded here.
     */
    val searchStringInput: RecentSearches
        get() = recentSearches

    /**
     * Not persisted, so every new instance starts with recording on.
     */
    private var recentSearchEnabled = true

    /**
     * Turning recording off also drops the searches kept so far.
     */
    fun toggleRecentSearchEnabled() {
        recentSearchEnabled = !recentSearchEnabled
        if (!recentSearchEnabled) recentSearches.clear()
    }

    /**
     * The all chip is checked when selectAll is set or no grade is selected. A grade chip is
     * checked only when selectAll is false and its id is selected. For example, with [3] selected
     * and selectAll false, only grade 3 is checked.
     */
    fun buildChipItems(selectAll: Boolean): ArrayList<CategoryChipView.Item> {
        val items = arrayListOf<CategoryChipView.Item>()

        items.add(
            CategoryChipView.Item(
                context.getLocalizedString(R.string.qanda_community_ask_grade_lbl_all),
                "-10",
                true,
                selectAll ||
                        selectedGrades.isEmpty()
            )
        )

        // If the use case returns null, the list holds just the all chip.
        items.addAll(getCommunityAvailableGradesUseCase().orEmpty().map { id ->
            CategoryChipView.Item(
                gradeLabel(id),
                id.toString(),
                false,
                !selectAll && selectedGrades.contains(id)
            )
        })

        return items
    }

    fun gradeLabel(gradeId: Int): String {
        val multipleStrCode = gradeRepository.getGradeCode(gradeId)
        val year = gradeRepository.getGradeYear(gradeId)

        // The repository returns -1 when a code or year is missing, and then the label is an empty
        // string.
        return if (multipleStrCode != -1 && year != -1) {
            context.getFormattedString(multipleStrCode, year)
        } else ""
    }

    suspend fun getTrendingHashTags(): List<String> {
        return searchDataRepository.getSearchSuggestions().map { it.tag }
    }

    fun ellipsize(num: Int, text: String): String = Companion.ellipsize(num, text)

    companion object {
        // Keeps the first num characters and appends "...". For example, ellipsize(3, "hello")
        // gives "hel...", while texts of num characters or fewer are returned unchanged.
        fun ellipsize(num: Int, text: String): String {
            return when {
                text.length > num -> text.substring(0, num) + "..."
                else -> text
            }
        }
    }
}
