/*
 * Renders an incoming (left-side) chat row for a message that has no dedicated layout, showing a
 * fixed placeholder string instead of the message content. ChatFactory builds the holder, and the
 * adapter then calls bind, which runs the base bind and passes the provider's active-source list
 * and the message at the position to bindChatBase. bindChatBase asks the shared
 * ChatViewModelProvider whether this message gets a timestamp and a profile block. The nickname,
 * avatar, active and role views are filled by the inherited setSource, which receives the callback
 * and the Glide request manager.
 */
package com.tortario.baseapp.chat.viewholder;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.tortario.baseapp.R;
import com.tortario.baseapp.chat.ChatMessageAdapter;
import com.tortario.baseapp.chat.ChatViewModelProvider;
import com.tortario.baseapp.chat.ZoomableImage;
import com.tortario.baseapp.view.CircleImageView;
import com.tortario.domain.entity.chat.receiveMessage.MessageBase;
import com.tortario.qanda.data.DateUtilsKt;
import com.tortario.qanda.data.cache.LocalStore;

import java.util.ArrayList;
import java.util.TreeMap;

public class LeftUnknownChatViewHolder extends BaseLeftViewHolder {

    View view;
    TextView txtvContent;
    ImageView imgvContent;
    CardView containerImage;
    TextView txtvNickname;
    CircleImageView imgvProfile;
    TextView txtvTime;
    ImageView imgvActive;
    ImageView imgvRole;
    ChatMessageAdapter.ChatCallback mCallback;
    ChatViewModelProvider mProvider;
    RequestManager mRequestManager;

    public LeftUnknownChatViewHolder(ViewGroup parent, ChatMessageAdapter.ChatCallback callback, ChatViewModelProvider provider, RequestManager requestManager) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_left_unknown, parent, false));
        mProvider = provider;
        mRequestManager = requestManager;
        mCallback = callback;
        txtvContent = itemView.findViewById(R.id.txtv_content);
        imgvContent = itemView.findViewById(R.id.imgv_content);
        containerImage = itemView.findViewById(R.id.container_image);

        txtvNickname = itemView.findViewById(R.id.txtv_nickname);
        imgvProfile = itemView.findViewById(R.id.imgv_profile);

        txtvTime = itemView.findViewById(R.id.txtv_time);
        imgvActive = itemView.findViewById(R.id.imgv_active);
        imgvRole = itemView.findViewById(R.id.imgv_role);


    }

    /**
     * Every branch sets each view's visibility explicitly because the holder is recycled, and a
     * view left untouched would keep the state from the previous message bound to it.
     */
    public void bindChatBase(ArrayList<String> activeSource, MessageBase chatItem) {
        // The image container is always hidden and the text is always the placeholder resource,
        // whatever the message actually holds.
        containerImage.setVisibility(View.GONE);
        txtvContent.setVisibility(View.VISIBLE);
        txtvContent.setText(R.string.chat_item_unknown);
        // The provider decides per message whether the time is shown, so consecutive rows can
        // share one timestamp.
        if (mProvider.shouldShowTimestamp(chatItem)) {
            txtvTime.setVisibility(View.VISIBLE);
            txtvTime.setText(DateUtilsKt.getKoreanStringTime(chatItem.getCreatedAt()));
        } else {
            txtvTime.setVisibility(View.GONE);
        }

        if (mProvider.shouldShowProfile(chatItem)) {
            txtvNickname.setVisibility(View.VISIBLE);
            imgvProfile.setVisibility(View.VISIBLE);
            // The role badge is passed only as a flag from the provider, so setSource decides
            // whether it appears.
            setSource(mCallback, mRequestManager, activeSource, chatItem.getSource(), txtvNickname, imgvProfile, imgvActive, imgvRole, mProvider.isShowRoleBadge());
        } else {
            txtvNickname.setVisibility(View.GONE);
            // The avatar is INVISIBLE rather than GONE, so it keeps its layout space while the
            // nickname, active and role views are removed from the layout entirely.
            imgvProfile.setVisibility(View.INVISIBLE);
            imgvActive.setVisibility(View.GONE);
            imgvRole.setVisibility(View.GONE);
        }
    }


    /**
     * Uses only the parent, callback, provider and request manager; the context and LocalStore
     * arguments are ignored.
     */
    public static class ChatFactory implements ChatViewHolderFactory {

        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, Context context,
                                                        RequestManager requestManager,
                                                        ChatViewModelProvider provider,
                                                        ChatMessageAdapter.ChatCallback callback, LocalStore localStore) {
            return new LeftUnknownChatViewHolder(parent, callback, provider, requestManager);
        }

    }


    /**
     * The base bind runs first. The message is then read from the provider at the position, and
     * index is not passed on.
     */
    @Override
    public void bind(final int position, TreeMap<Integer, ZoomableImage> zoomableImages, ChatViewModelProvider items, int index) {
        super.bind(position, zoomableImages, items, index);
        bindChatBase(items.getActiveSource(), items.getAdapterItem(position).getMessageBase());
    }
}
