/*
 * Wraps one History record as a history list row shown with the TRANSLATION view type.
 */
package com.tortario.qanda.history.ui

import com.tortario.qanda.history.ui.HistoryListItem.ViewType
import com.tortario.qanda.domain.history.model.History

data class HistoryListTranslationItem(
    override val history: History
) : HistoryListHistoryItem {

    override val viewType = ViewType.TRANSLATION
}
