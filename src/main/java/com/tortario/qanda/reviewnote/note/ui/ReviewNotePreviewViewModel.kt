/*
 * Holds the pages of one review note, read from saved navigation state, plus the subset matching
 * the note's filters for a preview screen. Filter storage and page matching come from the injected
 * handler by delegation, and this class keeps the filtered state in step with them. The filtered
 * list is built at construction from filters already stored for this note name, and rebuilt on
 * each filter update.
 */
package com.tortario.qanda.reviewnote.note.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.tortario.qanda.domain.reviewnote.model.NoteFilter
import com.tortario.qanda.reviewnote.common.model.NotePreviewPageModel
import com.tortario.qanda.reviewnote.common.ui.NoteFilterHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class ReviewNotePreviewViewModel @Inject constructor(
    private val filterHandler: NoteFilterHandler,
    savedStateHandle: SavedStateHandle
) : ViewModel(), NoteFilterHandler by filterHandler {

    /**
     * A missing key gives an empty name, which is then also the key used to look up stored
     * filters.
     */
    val noteName by lazy { savedStateHandle.get<String>(KEY_NOTE_NAME) ?: "" }
    private val originItems by lazy { savedStateHandle.get<ArrayList<NotePreviewPageModel>>(KEY_PAGES) ?: arrayListOf() }

    val allItemsState = MutableStateFlow(originItems.toImmutableList())

    /**
     * With no stored filters, or an empty set, the list starts empty, as updateFilters does.
     */
    val filteredItemsState: MutableStateFlow<ImmutableList<NotePreviewPageModel>> =
        (getFilters()[noteName] ?: persistentSetOf()).let { items ->
            MutableStateFlow(
                when (items.isEmpty().not()) {
                    true -> filterPages(originItems, items).toImmutableList()
                    else -> listOf<NotePreviewPageModel>().toImmutableList()
                }
            )
        }

    override fun updateFilters(noteName: String, filters: Set<NoteFilter>) {
        // Filters are stored in the handler before recomputing, and matching always starts from
        // the original pages rather than the previous filtered result.
        filterHandler.updateFilters(noteName, filters)
        when (filters.isEmpty()) {
            // 필터 빈 값 == 모두
            true -> filteredItemsState.value = listOf<NotePreviewPageModel>().toImmutableList()

            else -> originItems.let { items ->
                filteredItemsState.value = filterPages(items, filters).toImmutableList()
            }
        }
    }

    companion object {
        private const val KEY_NOTE_NAME = "noteName"
        private const val KEY_PAGES = "pages"
    }
}
