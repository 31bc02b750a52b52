/*
 * Shared base for list rows that each carry one History record.
 */
package com.tortario.qanda.history.ui

import com.tortario.qanda.domain.history.model.History

sealed interface HistoryListHistoryItem : HistoryListItem {

    val history: History
}
