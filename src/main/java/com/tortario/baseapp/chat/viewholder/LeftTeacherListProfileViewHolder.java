/*
 * Binds a template message that carries a ChatTemplateTeacherInfoCarousel into a horizontally
 * scrolling RecyclerView. On each bind it builds a ChatUserInfoAdapter over the carousel's
 * columns, the message token, the callback and the request manager, and installs it with a
 * horizontal LinearLayoutManager. No timestamp or profile views are bound here. The adapter
 * creates holders through the nested factory and calls bind, which reads the message from the
 * provider.
 */
package com.tortario.baseapp.chat.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.tortario.baseapp.R;
import com.tortario.baseapp.chat.ChatMessageAdapter;
import com.tortario.baseapp.chat.ChatUserInfoAdapter;
import com.tortario.baseapp.chat.ChatViewModelProvider;
import com.tortario.baseapp.chat.ZoomableImage;
import com.tortario.domain.entity.chat.receiveMessage.MessageBase;
import com.tortario.domain.entity.chat.receiveMessage.MessageTemplate;
import com.tortario.domain.entity.chat.receiveMessage.template.ChatTemplateTeacherInfoCarousel;
import com.tortario.qanda.data.cache.LocalStore;

import java.util.ArrayList;
import java.util.TreeMap;

public class LeftTeacherListProfileViewHolder extends BaseLeftViewHolder {

    RecyclerView recyclerView;
    Context mContext;
    RequestManager mRequestManager;
    ChatViewModelProvider mProvider;
    ChatMessageAdapter.ChatCallback mCallback;
    LocalStore mLocalStore;

    /**
     * Inflates item_chat_left_recylcer and looks up only the nested recycler, the single view this
     * holder binds.
     */
    public LeftTeacherListProfileViewHolder(ViewGroup parent, Context context, ChatViewModelProvider provider, ChatMessageAdapter.ChatCallback callback, RequestManager requestManager, LocalStore localStore) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat_left_recylcer, parent, false));
        mProvider = provider;
        mContext = context;
        mRequestManager = requestManager;
        mCallback = callback;
        mLocalStore = localStore;
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
    }

    public void bindChatBase(int adapterPosition, ArrayList<String> source, MessageBase messageBase) {
        // Messages that are not templates leave the nested list as it was.
        if (messageBase instanceof MessageTemplate) {
            MessageTemplate messageTemplate = (MessageTemplate) messageBase;
            // Any other template type, or a null template, keeps whatever adapter a previous
            // binding installed on this recycled view.
            if (messageTemplate.getTemplate() != null && messageTemplate.getTemplate() instanceof ChatTemplateTeacherInfoCarousel) {
                ChatTemplateTeacherInfoCarousel chatTemplateTeacherInfoCarousel = (ChatTemplateTeacherInfoCarousel) messageTemplate.getTemplate();
                // A new adapter is built on every matching bind, so each carousel shows only the
                // columns and token of the message bound last.
                ChatUserInfoAdapter adapter = new ChatUserInfoAdapter(mContext, chatTemplateTeacherInfoCarousel.getColumns(), messageTemplate.getToken(), mCallback, mRequestManager);
                // Horizontal with reverseLayout false, so the columns run left to right in list
                // order.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void bind(int position, TreeMap<Integer, ZoomableImage> images, ChatViewModelProvider provider, int position_album) {
        // The base bind runs before the carousel is bound.
        super.bind(position, images, provider, position_album);

        bindChatBase(position, provider.getActiveSource(), provider.getAdapterItem(position).getMessageBase());
    }

    public static class ChatFactory implements ChatViewHolderFactory {
        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, Context context, RequestManager glide, ChatViewModelProvider provider, ChatMessageAdapter.ChatCallback callback, LocalStore localStore) {
            // Passes the context, callback, glide and LocalStore through to the holder.
            return new LeftTeacherListProfileViewHolder(parent, context, provider, callback, glide, localStore);
        }
    }
}
