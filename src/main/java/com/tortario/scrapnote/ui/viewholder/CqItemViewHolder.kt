/*
 * Each bind builds a new chat adapter, attaches it to the chat list and submits the entries. The
 * adapter's callback value is passed to the listener's onTextChanged.
 */
package com.tortario.scrapnote.ui.viewholder

import com.tortario.qanda.domain.scrapnote.model.CqBqViewItem
import com.tortario.scrapnote.databinding.ViewholderScrapNoteCqBinding
import com.tortario.scrapnote.ui.adapter.ScrapNoteCardAdapter
import com.tortario.scrapnote.ui.adapter.ScrapNoteSolutionChatAdapter

class CqItemViewHolder(
    private val binding: ViewholderScrapNoteCqBinding,
    private val itemClickListener: ScrapNoteCardAdapter.ItemClickListener
) : ScrapNoteCardViewHolder(binding) {

    private var chatAdapter: ScrapNoteSolutionChatAdapter? = null

    fun bind(cqItem: CqBqViewItem) {
        chatAdapter = ScrapNoteSolutionChatAdapter(
            { imageUrl ->
                itemClickListener.onTextChanged(imageUrl)
            }
        ).also { binding.chatRecyclerView.adapter = it }
        chatAdapter?.submitList(cqItem.itemList)
    }

}
