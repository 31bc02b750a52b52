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

class SearchViewModel(
    private val context: Context,
    private val searchDataRepository: CommunitySearchDataRepository,
    private val gradeRepository: SchoolGradeRepository,
    private val getCommunityAvailableGradesUseCase: GetCommunityAvailableGradesUseCase
) : BaseViewModelV2() {
    private var searchOrder: SearchOrder = SearchOrder.RECENTLY

    fun getSearchOrder() = searchOrder

    fun setSearchOrder(searchOrder: SearchOrder) {
        this.searchOrder = searchOrder
    }

    private var selectedGrades: List<Int> = emptyList()

    fun getSelectedGrades(): List<Int> {
        // -10 is the id of the "all" chip. Its presence outweighs any other selected ids.
        return if (selectedGrades.contains(-10)) {
            // returns empty list for all grade number id.
            listOf()
        } else {
            selectedGrades
        }
    }

    fun setSelectedGrades(selectedGrades: List<Int>) {
        this.selectedGrades = selectedGrades
    }

    val searchQuery = MutableLiveData<String>()

    private fun buildChipItems(selectAll: Boolean): ArrayList<CategoryChipView.Item> {
        val items = arrayListOf<CategoryChipView.Item>()

        // The "all" chip always comes first and is checked when selectAll is set or no grade is
        // selected.
        items.add(
            CategoryChipView.Item(
                getLocalizedString(R.string.qanda_community_ask_grade_lbl_all, context),
                "-10",
                true,
                selectAll ||
                        getSelectedGrades().isEmpty() ||
                        getSelectedGrades().contains(-10)
            )
        )

        // A null grade list from the use case leaves only the "all" chip.
        items.addAll(getCommunityAvailableGradesUseCase().orEmpty().map { id ->
            CategoryChipView.Item(
                gradeLabel(id),
                id.toString(),
                false,
                !selectAll && getSelectedGrades().contains(id)
            )
        })

        return items
    }

    fun gradeLabel(gradeId: Int): String {
        val multipleStrCode = gradeRepository.getGradeCode(gradeId)
        val year = gradeRepository.getGradeYear(gradeId)

        // -1 from either lookup means the grade has no label, so the chip text is empty.
        return if (multipleStrCode != -1 && year != -1) {
            context.getFormattedString(multipleStrCode, year)
        } else ""
    }

    suspend fun getTrendingHashTags(): List<String> {
        return searchDataRepository.getSearchSuggestions().map { it.tag }
    }

    companion object {
        /**
         * Keeps the first num characters, then appends "...". With num 5, "abcdefg" becomes
         * "abcde...", 8 characters.
         */
        fun ellipsize(num: Int, text: String): String {
            return when {
                text.length > num -> text.substring(0, num) + "..."
                else -> text
            }
        }
    }
}
