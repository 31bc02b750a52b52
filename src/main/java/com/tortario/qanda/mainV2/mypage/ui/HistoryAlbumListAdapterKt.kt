/*
 * Maps each history type to the string resource used as its row title in HistoryAlbumListAdapter.
 */
package com.tortario.qanda.mainV2.mypage.ui

import androidx.annotation.StringRes
import com.tortario.qanda.R
import com.tortario.qanda.domain.mypage.model.HistoryType

@StringRes
fun HistoryType.getTitleRes(): Int = when (this) {
    HistoryType.RECENTLY_SEARCHED -> R.string.history_list_title_recent_search_new
    HistoryType.INPUT_FORMULA -> R.string.history_list_title_input_formula
    HistoryType.TRANSLATION -> R.string.history_list_title_translation
    HistoryType.COMPLETED_QUESTION -> R.string.history_list_title_completed_question
    HistoryType.REVERTED_QUESTION -> R.string.history_list_title_reverted_question
    HistoryType.FAVORITE -> R.string.history_list_title_favorite
    HistoryType.CONTENT -> R.string.my_page_content
    HistoryType.LIVE_QUESTION -> R.string.review_note_item_live_question_title_v2
    HistoryType.FEED_SCRAP -> R.string.my_page_feed_scrap
    HistoryType.CHANNEL -> R.string.my_page_channel
    else -> throw IllegalArgumentException("Invalid type: $this")
}
