/*
 * Shows a placeholder row for a chat message; binding fills no data and only toggles visibility
 * from the message's hidden flag.
 */
package com.tortario.qanda.presenetation.qandaSearch.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.tortario.qanda.R;
import com.tortario.qanda.presenetation.qandaSearch.ChatMessageItemState;
import com.tortario.qanda.presenetation.qandaSearch.adapter.SearchChatMessageAdapter;

public class UnknownChatMessageViewHolder extends MessageViewHolder {

    public UnknownChatMessageViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_searchchat_uknown, parent, false));
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(SearchChatMessageAdapter adapter, int position, final ChatMessageItemState item) {
        // No instanceof check is made here, so a message of any kind is accepted and only its
        // hidden flag matters.
        if (!item.getChatMessageBase().isHidden()) {
            setItemViewVisibility(true);
        } else {
            setItemViewVisibility(false);
        }
    }
}
