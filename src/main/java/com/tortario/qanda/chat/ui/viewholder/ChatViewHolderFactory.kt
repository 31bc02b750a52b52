/*
 * Creates one kind of chat row view holder, so an adapter can build holders without knowing their
 * concrete classes.
 */
package com.tortario.qanda.chat.ui.viewholder

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.chat.ui.ChatMessageAdapter
import com.tortario.qanda.chat.ui.ChatViewItemModelProvider
import com.tortario.qanda.data.common.source.local.LocalStore

interface ChatViewHolderFactory {

    /**
     * Each implementation returns a holder for the given parent, wired to the callback and item
     * provider.
     */
    fun createViewHolder(
        context: Context,
        parent: ViewGroup,
        callback: ChatMessageAdapter.ChatCallback,
        chatViewItemModelProvider: ChatViewItemModelProvider,
        localStore: LocalStore
    ): RecyclerView.ViewHolder
}
