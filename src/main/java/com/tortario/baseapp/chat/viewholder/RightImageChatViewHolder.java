/*
 * Renders an outgoing image message with an optional caption, timestamp, nickname and role badge.
 * bind passes the message at the position to bindChatBase, which acts only on a MessageImage.
 * bindChatBase loads the preview URL into the view and records the original-content URL with its
 * caption in the shared zoomableImages map under position times 100. A click passes that same key
 * to the callback, so the original image can be found in the map. Whether the time and sender
 * details appear is decided by the shared provider.
 */
package com.tortario.baseapp.chat.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.tortario.domain.entity.chat.receiveMessage.MessageImage;
import com.tortario.qanda.data.DateUtilsKt;
import com.tortario.qanda.data.cache.LocalStore;

import java.util.TreeMap;

public class RightImageChatViewHolder extends BaseRightViewHolder {

    TextView txtvContent;
    ImageView imgvContent;
    RelativeLayout containerImage;
    TextView txtvNickname;
    TextView txtvLabel;
    TextView txtvTime;
    ImageView imgvRole;

    ChatMessageAdapter.ChatCallback mCallback;
    ChatViewModelProvider mProvider;
    RequestManager mRequestManager;

    public RightImageChatViewHolder(ViewGroup parent, ChatViewModelProvider provider, RequestManager requestManager, ChatMessageAdapter.ChatCallback callback) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_right, parent, false));
        mProvider = provider;
        mRequestManager = requestManager;
        mCallback = callback;
        txtvContent = itemView.findViewById(R.id.txtv_content);
        imgvContent = itemView.findViewById(R.id.imgv_content);
        containerImage = itemView.findViewById(R.id.container_image);
        txtvNickname = itemView.findViewById(R.id.txtv_nickname);
        txtvLabel = itemView.findViewById(R.id.txtv_label);
        txtvTime = itemView.findViewById(R.id.txtv_time);
        imgvRole = itemView.findViewById(R.id.imgv_role);
    }

    /**
     * Any message that is not a MessageImage leaves every view as it was from the previous bind.
     */
    public void bindChatBase(int position, int index, TreeMap<Integer, ZoomableImage> zoomableImages, MessageBase chatItem) {
        if (chatItem instanceof MessageImage) {
            containerImage.setVisibility(View.VISIBLE);
            txtvContent.setVisibility(View.GONE);
            // For position 5 the key is 500. An existing entry is kept rather than replaced, so
            // the first URL and caption stored for a key win.
            int offsetPosition = position * 100;
            if (!zoomableImages.containsKey(offsetPosition)) {
                zoomableImages.put(offsetPosition, new ZoomableImage(((MessageImage) chatItem).getOriginalContentUrl(), chatItem.getCaption()));
            }
            // Clearing the drawable first keeps a recycled holder from showing the previous row's
            // image while Glide loads the new preview.
            imgvContent.setImageDrawable(null);
            mRequestManager.load(((MessageImage) chatItem).getPreviewImageUrl()).into(imgvContent);
            imgvContent.setOnClickListener(v -> {
                if (mCallback != null) {
                    mCallback.onImageClick(imgvContent, position * 100);
                }
            });
            // The timestamp decision also gates the nickname and role badge, so a row without a
            // time shows no sender details either. setSource here takes the index rather than the
            // callback and request manager.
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

            // The caption is shown as a label only when it is non-null and non-empty; the same
            // caption is also stored in the map entry.
            if (!TextUtils.isEmpty(chatItem.getCaption())) {
                txtvLabel.setVisibility(View.VISIBLE);
                txtvLabel.setText(chatItem.getCaption());
            } else {
                txtvLabel.setVisibility(View.GONE);
            }
        }
    }

    public static class ChatFactory implements ChatViewHolderFactory {

        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, Context context, RequestManager requestManager, ChatViewModelProvider provider, ChatMessageAdapter.ChatCallback callback, LocalStore localStore) {
            return new RightImageChatViewHolder(parent, provider, requestManager, callback);
        }

    }

    /**
     * The index is forwarded to bindChatBase, which passes it on to setSource.
     */
    @Override
    public void bind(final int position, TreeMap<Integer, ZoomableImage> zoomableImages, ChatViewModelProvider items, int index) {
        super.bind(position, zoomableImages, items, index);
        bindChatBase(position, index, zoomableImages, items.getAdapterItem(position).getMessageBase());
    }

}
