/*
 * Holds community search state. The sort order and the selected grade-tag filters live in the
 * shared CommunityFilterCache, and recent search strings persist in SearchHistoryPreference. Grade
 * chips for the filter UI are built from grades fetched once through SubjectTopicApi and named
 * through SchoolGradeRepository. Trending hashtags come from CommunityPostApi. Tag id -10 marks
 * the "all" chip, so a selection that is empty or includes it counts as no filter.
 */
package com.tortario.community.repository

import android.app.Application
import com.tortario.community.repository.api.CommunityPostApi
import com.tortario.community.repository.api.SubjectTopicApi
import com.tortario.community.widget.CategoryChipView
import gw.StringUtils
import h30.SearchHistoryPreference
import j80.SchoolGradeRepository
import retrofit2.await
import tv.R
import wv.HashTagResponse
import xv.SearchDataRepository

class SearchDataRepoImpl(
    private val context: Application,
    private val pref: SearchHistoryPreference,
    private val communityPostApi: CommunityPostApi,
    private val api: SubjectTopicApi,
    private val gradeRepository: SchoolGradeRepository
) : SearchDataRepository {

    override val searchOrderResId: Int
        get() = CommunityFilterCache.searchOrder.resId

    override val searchHistory: List<String>
        get() = pref.searchHistory

    private val maxHistorySize = 5

    override val searchQuery: String
        get() = CommunityFilterCache.searchOrder.query

    /**
     * Returns null when no tag is selected or -10 is among them; for example [-10, 3] gives null
     * and [3, 4] gives [3, 4].
     */
    override fun getSelectedFilters(): List<Int>? {
        return CommunityFilterCache
            .takeIf { !(it.selectedTagIds.containsAll(listOf(-10)) || it.selectedTagIds.isEmpty()) }
            ?.selectedTagIds
    }

    /**
     * Follows the same rule as getSelectedFilters, so [3, 4] counts 2 and [-10] counts 0.
     */
    override val selectedFilterCount: Int
        get() = CommunityFilterCache
            .takeIf { !(it.selectedTagIds.containsAll(listOf(-10)) || it.selectedTagIds.isEmpty()) }
            ?.selectedTagIds?.size ?: 0

    override fun setSelectedFilters(selectedList: List<Int>) {
        CommunityFilterCache.selectedTagIds = selectedList
    }

    override fun clearSelectedFilters() {
        pref.setSearchHistory(listOf())
    }

    override fun toggleSearchOrder() {
        CommunityFilterCache.searchOrder =
            if (CommunityFilterCache.searchOrder == CommunityFilterCache.SearchOrder.RECENTLY) CommunityFilterCache.SearchOrder.SCORE
            else CommunityFilterCache.SearchOrder.RECENTLY
    }

    override fun addSearchHistory(searchString: String) {
        val searchHistory = pref.searchHistory as MutableList<String>

        // A repeated search is moved to the front instead of being listed twice; with five entries
        // already, the fifth is dropped before inserting, so the list stays at five, newest first.
        if (searchHistory.contains(searchString)) {
            searchHistory.remove(searchString)
        }

        if (searchHistory.size >= maxHistorySize) {
            searchHistory.removeAt(maxHistorySize - 1)
        }

        searchHistory.add(0, searchString)

        pref.setSearchHistory(searchHistory)
    }

    override fun resetFilters() {
        CommunityFilterCache.apply {
            selectedTagIds = listOf()
            searchOrder = CommunityFilterCache.SearchOrder.RECENTLY
        }
    }

    override suspend fun getTrendingHashTags(): HashTagResponse {
        return communityPostApi.getTrendingHashTags().await()
    }

    override suspend fun getFilterGrades(selectedNone: Boolean): List<CategoryChipView.Item> {
        // Grades are fetched only while the cached list is empty and are reused on later calls.
        if (CommunityFilterCache.selectedIds.isEmpty()) {
            CommunityFilterCache.selectedIds = api.getAvailableGrade().await().grades
        }
        val ret = mutableListOf<CategoryChipView.Item>()
        // The all chip is selected when selectedNone is set or no tags are chosen, and otherwise
        // only if -10 is among the selected tags.
        ret.add(
            CategoryChipView.Item(
                name = StringUtils.getString(context, R.string.all),
                id = "-10",
                isDefault = true,
                selected = if (selectedNone || !CommunityFilterCache.selectedTagIds.isNotEmpty()) true else CommunityFilterCache.selectedTagIds.contains(-10)
            )
        )

        // With selectedNone every grade chip starts unselected; otherwise a chip is selected when
        // its grade id is in the selected tags.
        CommunityFilterCache.selectedIds.forEach {
            ret.add(
                CategoryChipView.Item(
                    name = getGradeName(it),
                    id = it.toString(),
                    selected = if (selectedNone) false else CommunityFilterCache.selectedTagIds.contains(it)
                )
            )
        }

        return ret
    }

    /**
     * Returns an empty string for a null grade, when either lookup yields -1, or when StringUtils
     * returns null.
     */
    private fun getGradeName(grade: Int?): String {
        var gradeStr = ""
        grade?.let {
            val schoolType = gradeRepository.getSchoolType(grade)
            val level = gradeRepository.getGradeLevel(grade)

            gradeStr = (if (schoolType != -1 && level != -1) StringUtils.getGradeName(
                context, schoolType, level
            ) else "") ?: ""
        }
        return gradeStr
    }
}
