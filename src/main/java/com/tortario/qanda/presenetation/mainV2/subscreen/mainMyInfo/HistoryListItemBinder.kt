/*
 * Fills one history row from the adapter entry at a fixed position, setting the title, the count
 * formatted by toCountText and an icon picked from the entry's type string. As a
 * (HistoryItemBinding) -> Unit it can be handed wherever a binding callback is expected, and the
 * adapter entry is looked up when invoke runs, not when the binder is built.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainMyInfo

import app.client.core.databinding.HistoryItemBinding
import app.client.core.presentation.main.subscreen.myinfo.HistoryListAdapter
import com.tortario.baseapp.toCountText
import com.tortario.qanda.R

class HistoryListItemBinder(
    private val adapter: HistoryListAdapter,
    private val position: Int
): (HistoryItemBinding) -> Unit {
    override fun invoke(view: HistoryItemBinding) {
        with(view) {
            categoryTitle.text = adapter.item(position).title
            count.text =  adapter.item(position).count.toCountText()

            // Types must match exactly: "feed_scrap" and "favorite" share the scrap icon, and any
            // unlisted type falls to the custom icon.
            imageIcon.setImageResource(
                when(adapter.item(position).type) {
                    "live" ->  R.drawable.ic_my_info_ongoing_question
                    "completed" -> R.drawable.ic_my_info_complete_question
                    "reverted" -> R.drawable.ic_my_info_return_question
                    "input_formula" -> R.drawable.ic_my_info_qalc
                    "translation" -> R.drawable.ic_my_info_translation
                    "recently_searched" -> R.drawable.ic_my_info_search_recent
                    "feed_scrap" -> R.drawable.ic_my_info_scrap
                    "channel_count" -> R.drawable.ic_my_info_subscribe_channel
                    "favorite" -> R.drawable.ic_my_info_scrap
                    else -> R.drawable.ic_my_info_custom
                }
            )
        }
    }
}
