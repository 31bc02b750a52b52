/*
 * Turns each page of History records into display items for the history list, inserts date headers
 * between them, and forwards the result downstream. Each history maps to at most one item, chosen
 * by the first non-null field among four, and a history with none of them is dropped. Headers use
 * the creation time in the device's default time zone.
 */
package com.tortario.qanda.history.ui

import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.flatMap
import androidx.paging.insertSeparators
import com.tortario.qanda.domain.history.model.History
import java.time.ZoneId
import kotlinx.coroutines.flow.FlowCollector

class HistoryListItemsCollector(
    private val downstream: FlowCollector<PagingData<HistoryListItem>>
) : FlowCollector<PagingData<History>> {
    override suspend fun emit(value: PagingData<History>) = downstream.emit(
        value.flatMap<History, HistoryListItem> { history ->
            when {
                // The order of checks matters: a history with both an OCR search result and a
                // question becomes a search item.
                history.ocrSearchResult != null -> listOf(HistoryListSearchItem(history))
                history.question != null -> listOf(HistoryListQuestionItem(history))
                history.inputFormula != null -> listOf(HistoryListFormulaItem(history))
                history.ocrTranslationRequest != null -> listOf(HistoryListTranslationItem(history))
                else -> emptyList()
            }
        }.insertSeparators(TerminalSeparatorType.FULLY_COMPLETE) { before, after ->
            // A date header goes before the first item and wherever the local date changes.
            when {
                // With FULLY_COMPLETE, this leading header is added only once the start of the
                // list is fully loaded, and a first item without createdAt gets no header.
                before == null && after is HistoryListHistoryItem ->
                    HistoryListHeaderItem(after.history.createdAt ?: return@insertSeparators null)
                // No separator is placed after a header, at the list's end, or before an existing
                // header.
                before == null || before is HistoryListHeaderItem -> null
                after == null || after is HistoryListHeaderItem -> null
                else -> {
                    // Both sides are non-header items here, and the casts assume every such item
                    // is a HistoryListHistoryItem.
                    val beforeHistory = (before as HistoryListHistoryItem).history
                    val afterHistory = (after as HistoryListHistoryItem).history
                    when {
                        // An undated item never starts a new group, while a dated item that
                        // follows an undated one always gets its own header.
                        afterHistory.createdAt == null -> null
                        beforeHistory.createdAt == null ->
                            HistoryListHeaderItem(checkNotNull(afterHistory.createdAt))
                        // This compares calendar days, not elapsed time: items at 23:50 and 00:10
                        // local time get a header between them, while items at 00:05 and 23:55 of
                        // one day share a header. Given the null checks above, these checkNotNull
                        // calls don't throw.
                        checkNotNull(beforeHistory.createdAt)
                            .toInstant()
                            .atZone(ZoneId.systemDefault())
                            .toLocalDate() !=
                            checkNotNull(afterHistory.createdAt)
                                .toInstant()
                                .atZone(ZoneId.systemDefault())
                                .toLocalDate() ->
                            HistoryListHeaderItem(checkNotNull(afterHistory.createdAt))
                        else -> null
                    }
                }
            }
        }
    )
}
