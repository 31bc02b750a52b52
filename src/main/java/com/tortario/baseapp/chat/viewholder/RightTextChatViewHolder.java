/*
 * Renders an outgoing text message with an optional timestamp, nickname and role badge, using the
 * same right-side layout as the image row. bind reads the message at the position and passes it to
 * bindChatBase together with the index. bindChatBase acts only on a MessageText: it hides the
 * image container, sets the text, and lets the shared provider decide whether time and sender
 * details appear. A long press on the text hands the view and the text to the callback.
 */
package com.tortario.baseapp.chat.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.tortario.baseapp.R;
import com.tortario.baseapp.chat.ChatMessageAdapter;
import com.tortario.baseapp.chat.ChatViewModelProvider;
import com.tortario.baseapp.chat.ZoomableImage;
import com.tortario.domain.entity.chat.receiveMessage.MessageBase;
import com.tortario.domain.entity.chat.receiveMessage.MessageText;
import com.tortario.qanda.data.DateUtilsKt;
import com.tortario.qanda.data.cache.LocalStore;

import java.util.TreeMap;

public class RightTextChatViewHolder extends BaseRightViewHolder {

    TextView txtvContent;
    ImageView imgvContent;
    RelativeLayout containerImage;
    TextView txtvNickname;
    TextView txtvTime;
    ImageView imgvRole;

    ChatMessageAdapter.ChatCallback mCallback;
    ChatViewModelProvider mProvider;

    public RightTextChatViewHolder(ViewGroup parent, ChatViewModelProvider provider, ChatMessageAdapter.ChatCallback callback) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_right, parent, false));
        mProvider = provider;
        mCallback = callback;
        txtvContent = itemView.findViewById(R.id.txtv_content);
        imgvContent = itemView.findViewById(R.id.imgv_content);
        containerImage = itemView.findViewById(R.id.container_image);
        txtvNickname = itemView.findViewById(R.id.txtv_nickname);
        txtvTime = itemView.findViewById(R.id.txtv_time);
        imgvRole = itemView.findViewById(R.id.imgv_role);
    }

    /**
     * Any message that is not a MessageText leaves the views and the existing long-click listener
     * unchanged.
     */
    public void bindChatBase(MessageBase chatItem, int index) {
        if (chatItem instanceof MessageText) {
            containerImage.setVisibility(View.GONE);
            txtvContent.setVisibility(View.VISIBLE);
            txtvContent.setText(((MessageText) chatItem).getText());
            // As in the image row, the nickname and role badge are shown only together with the
            // timestamp. setSource receives the index and the provider's role-badge flag.
            if (mProvider.shouldShowTimestamp(chatItem)) {
                txtvTime.setVisibility(View.VISIBLE);
                txtvTime.setText(DateUtilsKt.getKoreanStringTime(chatItem.getCreatedAt()));
                txtvNickname.setVisibility(View.VISIBLE);
                setSource(index, chatItem.getSource(), txtvNickname, imgvRole, mProvider.isShowRoleBadge());
            } else {
                txtvTime.setVisibility(View.GONE);
                txtvNickname.setVisibility(View.GONE);
                imgvRole.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind so it carries this message's text. Returning
            // false leaves the long click unconsumed, so the view's own long-click handling can
            // still run after the callback.
            txtvContent.setOnLongClickListener(v -> {
                if (mCallback != null) {
                    mCallback.onTextLongClick(txtvContent, ((MessageText) chatItem).getText());
                }
                return false;
            });
        }
    }

    /**
     * The request manager, context and LocalStore are dropped, because this row loads no images.
     */
    public static class ChatFactory implements ChatViewHolderFactory {

        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, Context context, RequestManager requestManager, ChatViewModelProvider provider, ChatMessageAdapter.ChatCallback callback, LocalStore localStore) {
            return new RightTextChatViewHolder(parent, provider, callback);
        }
    }


    /**
     * The base bind runs first, then the message and the index are handed to bindChatBase.
     */
    @Override
    public void bind(final int position, TreeMap<Integer, ZoomableImage> zoomableImages, ChatViewModelProvider items, int index) {
        super.bind(position, zoomableImages, items, index);
        bindChatBase(items.getAdapterItem(position).getMessageBase(), index);
    }


}
