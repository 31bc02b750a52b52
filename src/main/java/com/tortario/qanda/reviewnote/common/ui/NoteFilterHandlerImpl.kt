/*
 * Implements note filtering by keeping each note's selected filters in a map on a use case's
 * repository and by matching pages against filter sets in memory. updateFilters writes into the
 * update use case's repository map, keyed by note name. getFilters reads the get use case's
 * repository map. filterPages works only on its arguments and touches no stored state.
 */
package com.tortario.qanda.reviewnote.common.ui

import com.tortario.qanda.domain.reviewnote.model.NoteFilter
import com.tortario.qanda.domain.reviewnote.model.NotePageMetadata
import com.tortario.qanda.domain.reviewnote.usecase.GetNoteFilterUseCase
import com.tortario.qanda.domain.reviewnote.usecase.UpdateNoteFilterUseCase
import com.tortario.qanda.reviewnote.common.model.NoteFilterable
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.collections.immutable.toImmutableSet
import javax.inject.Inject

class NoteFilterHandlerImpl @Inject constructor(
    private val getNoteFilterUseCase: GetNoteFilterUseCase,
    private val updateNoteFilterUseCase: UpdateNoteFilterUseCase
) : NoteFilterHandler {
    override fun updateFilters(noteName: String, filters: Set<NoteFilter>) {
        // Replaces any earlier selection for the same note name; toSet stores a separate set, so
        // later changes to the caller's set do not reach the stored one.
        updateNoteFilterUseCase.repository.filters[noteName] = filters.toSet()
    }

    override fun <T : NoteFilterable> filterPages(
        pages: List<T>,
        filters: Set<NoteFilter>
    ): List<T> {
        // With no filters every page passes, but the result is still an immutable copy and not the
        // input list.
        if (filters.isEmpty()) return pages.toImmutableList()

        // Filters are split by category. Within a category a page must match any selected filter,
        // and across categories it must match all of them. A category with nothing selected sets
        // no limit. Example: {CORRECT, MATH, ENGLISH} keeps correct pages in math or English at
        // any difficulty, while choosing both CORRECT and WRONG keeps every grading.
        val gradings = filters.filter { it.category == NoteFilter.Category.GRADING }
        val subjects = filters.filter { it.category == NoteFilter.Category.SUBJECT }
        val difficulties = filters.filter { it.category == NoteFilter.Category.DIFFICULTY }

        return pages.filter {
            (gradings.isEmpty() || (gradings.contains(NoteFilter.CORRECT) && it.isCorrect) || (gradings.contains(
                NoteFilter.WRONG
            ) && !it.isCorrect)) &&
                    (subjects.isEmpty() || (subjects.contains(NoteFilter.MATH) && it.subject == NotePageMetadata.SubjectCode.MATH) ||
                            (subjects.contains(NoteFilter.ENGLISH) && it.subject == NotePageMetadata.SubjectCode.ENGLISH) ||
                            (subjects.contains(NoteFilter.KOREAN) && it.subject == NotePageMetadata.SubjectCode.KOREAN) ||
                            (subjects.contains(NoteFilter.SCIENCE) && it.subject == NotePageMetadata.SubjectCode.SCIENCE) ||
                            (subjects.contains(NoteFilter.SOCIAL) && it.subject == NotePageMetadata.SubjectCode.SOCIAL_STUDIES)) &&
                    (difficulties.isEmpty() || (difficulties.contains(NoteFilter.EASY) && it.difficulty == NotePageMetadata.Difficulty.EASY) ||
                            (difficulties.contains(NoteFilter.MEDIUM) && it.difficulty == NotePageMetadata.Difficulty.MEDIUM) ||
                            (difficulties.contains(NoteFilter.UPPER_MEDIUM) && it.difficulty == NotePageMetadata.Difficulty.UPPER_MEDIUM) ||
                            (difficulties.contains(NoteFilter.HARD) && it.difficulty == NotePageMetadata.Difficulty.HARD) ||
                            (difficulties.contains(NoteFilter.VERY_HARD) && it.difficulty == NotePageMetadata.Difficulty.VERY_HARD))
        }
    }

    /**
     * Builds a new immutable map with each value converted to an immutable set, giving callers a
     * snapshot that later writes to the repository map do not change.
     */
    override fun getFilters(): ImmutableMap<String, ImmutableSet<NoteFilter>> = getNoteFilterUseCase.repository.filters.mapValues { (_, v) -> (v as Set<NoteFilter>).toImmutableSet() }.toImmutableMap()
}
