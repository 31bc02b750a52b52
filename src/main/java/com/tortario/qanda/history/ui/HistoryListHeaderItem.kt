/*
 * Date row grouping history entries; it holds only a Date, with no History record.
 */
package com.tortario.qanda.history.ui

import com.tortario.qanda.history.ui.HistoryListItem.ViewType
import java.util.Date

data class HistoryListHeaderItem(
    val date: Date
) : HistoryListItem {

    override val viewType = ViewType.HEADER
}
