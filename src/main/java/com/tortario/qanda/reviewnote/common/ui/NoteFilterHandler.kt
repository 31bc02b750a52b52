/*
 * Declares the contract for storing filter selections per note name, narrowing a page list by a
 * filter set, and reading all stored selections back as immutable data.
 */
package com.tortario.qanda.reviewnote.common.ui

import com.tortario.qanda.domain.reviewnote.model.NoteFilter
import com.tortario.qanda.reviewnote.common.model.NoteFilterable
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.ImmutableSet

interface NoteFilterHandler {
    fun updateFilters(noteName: String, filters: Set<NoteFilter>)
    fun <T : NoteFilterable> filterPages(pages: List<T>, filters: Set<NoteFilter>): List<T>
    fun getFilters(): ImmutableMap<String, ImmutableSet<NoteFilter>>
}
