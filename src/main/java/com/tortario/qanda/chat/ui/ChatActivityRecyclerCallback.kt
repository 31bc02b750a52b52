/*
 * Passes change events from the item provider to the chat message adapter as single-item insert or
 * change notifications, or as a full refresh.
 */
package com.tortario.qanda.chat.ui

class RecyclerViewCallback(private val activity: ChatActivity) : ChatViewItemModelProvider.Callback {
    override fun onItemInserted(position: Int) {
        activity.messageAdapter.notifyItemInserted(position)
    }

    override fun onDataChanged() {
        activity.messageAdapter.notifyDataSetChanged()
    }

    override fun onItemUpdated(position: Int) {
        activity.messageAdapter.notifyItemChanged(position)
    }
}
