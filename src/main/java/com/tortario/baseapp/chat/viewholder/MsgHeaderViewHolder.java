/*
 * Shows the header text carried by a template message in a single TextView. bind reads the message
 * at the adapter position from the provider, and bindChatBase pulls the text from its template.
 * ChatFactory needs only the parent to create it.
 */
package com.tortario.baseapp.chat.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.tortario.baseapp.R;
import com.tortario.baseapp.chat.ChatMessageAdapter;
import com.tortario.baseapp.chat.ChatViewModelProvider;
import com.tortario.baseapp.chat.ZoomableImage;
import com.tortario.domain.entity.chat.receiveMessage.MessageBase;
import com.tortario.domain.entity.chat.receiveMessage.MessageTemplate;
import com.tortario.domain.entity.chat.receiveMessage.template.ChatTemplateHeader;
import com.tortario.qanda.data.cache.LocalStore;

import java.util.TreeMap;

public class MsgHeaderViewHolder extends BaseChatViewHolder {

    TextView txtvHeader;

    public MsgHeaderViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_header, parent, false));
        txtvHeader = itemView.findViewById(R.id.txtv_header);
    }

    /**
     * Only a MessageTemplate changes the view, and for any other message the TextView keeps
     * whatever text it held before. The cast assumes the template is a ChatTemplateHeader, and any
     * other template type throws ClassCastException.
     */
    public void bindChatBase(MessageBase chatItem) {
        if (chatItem instanceof MessageTemplate) {
            MessageTemplate messageTemplate = (MessageTemplate) chatItem;
            ChatTemplateHeader chatTemplateHeader = (ChatTemplateHeader) messageTemplate.getTemplate();
            txtvHeader.setText(chatTemplateHeader.getText());
        }
    }

    public static class ChatFactory implements ChatViewHolderFactory {

        @Override
        public MsgHeaderViewHolder createViewHolder(ViewGroup parent, Context context, RequestManager requestManager, ChatViewModelProvider provider, ChatMessageAdapter.ChatCallback callback, LocalStore localStore) {
            return new MsgHeaderViewHolder(parent);
        }
    }


    /**
     * The base bind runs before the header text is set from the message at the position.
     */
    @Override
    public void bind(final int position, TreeMap<Integer, ZoomableImage> zoomableImages, ChatViewModelProvider items, int index) {
        super.bind(position, zoomableImages, items, index);
        bindChatBase(items.getAdapterItem(position).getMessageBase());
    }



}
