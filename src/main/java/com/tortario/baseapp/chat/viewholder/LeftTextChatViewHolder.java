/*
 * Binds a plain text chat message from the other side into item_chat_left, the layout
 * LeftImageChatViewHolder also uses. It hides the image container, shows the text, and lets the
 * provider decide for each message whether the timestamp and profile rows appear. A long press on
 * the text reports the text view and the message text to the callback. bind reads the message and
 * the active source list from the provider, and the nested factory creates holders with the
 * callback, provider and Glide request manager.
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
import com.tortario.baseapp.view.CircleImageView;
import com.tortario.domain.entity.chat.receiveMessage.MessageBase;
import com.tortario.domain.entity.chat.receiveMessage.MessageText;
import com.tortario.qanda.data.DateUtilsKt;
import com.tortario.qanda.data.cache.LocalStore;

import java.util.ArrayList;
import java.util.TreeMap;

public class LeftTextChatViewHolder extends BaseLeftViewHolder {

    ChatMessageAdapter.ChatCallback mCallback;
    ChatViewModelProvider mProvider;
    RequestManager mRequestManager;

    TextView txtvContent;
    ImageView imgvContent;
    RelativeLayout containerImage;
    TextView txtvNickname;
    CircleImageView imgvProfile;
    TextView txtvTime;
    ImageView imgvActive;
    ImageView imgvRole;

    View view;

    /**
     * Looks up the image container along with the text views because the shared layout contains
     * both, and only the container's visibility is touched here.
     */
    public LeftTextChatViewHolder(ViewGroup parent, ChatMessageAdapter.ChatCallback callback, ChatViewModelProvider provider, RequestManager requestManager) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat_left, parent, false));
        mProvider = provider;
        mRequestManager = requestManager;
        mCallback = callback;
        txtvContent = (TextView) itemView.findViewById(R.id.txtv_content);
        imgvContent = (ImageView) itemView.findViewById(R.id.imgv_content);
        containerImage = (RelativeLayout) itemView.findViewById(R.id.container_image);
        txtvNickname = (TextView) itemView.findViewById(R.id.txtv_nickname);
        imgvProfile = (CircleImageView) itemView.findViewById(R.id.imgv_profile);
        txtvTime = (TextView) itemView.findViewById(R.id.txtv_time);
        imgvActive = (ImageView) itemView.findViewById(R.id.imgv_active);
        imgvRole = (ImageView) itemView.findViewById(R.id.imgv_role);
    }

    public void bindChatBase(ArrayList<String> source, MessageBase messageBase) {
        // Messages of any other type leave the views as the last binding set them.
        if (messageBase instanceof MessageText) {
            // Both content toggles are set on every bind because a recycled view of this layout
            // may last have shown an image message.
            containerImage.setVisibility(View.GONE);
            txtvContent.setVisibility(View.VISIBLE);
            txtvContent.setText(((MessageText) messageBase).getText());

            // When shown, the time text comes from getKoreanStringTime on the message's creation
            // time.
            if (mProvider.shouldShowTimestamp(messageBase)) {
                txtvTime.setVisibility(View.VISIBLE);
                txtvTime.setText(DateUtilsKt.getKoreanStringTime(messageBase.getCreatedAt()));
            } else {
                txtvTime.setVisibility(View.GONE);
            }

            if (mProvider.shouldShowProfile(messageBase)) {
                txtvNickname.setVisibility(View.VISIBLE);
                imgvProfile.setVisibility(View.VISIBLE);

                // The inherited setSource fills the nickname, avatar, active and role views, with
                // the role-badge flag from the provider.
                setSource(mCallback, mRequestManager, source, messageBase.getSource(), txtvNickname, imgvProfile, imgvActive, imgvRole, mProvider.isShowRoleBadge());
            } else {
                txtvNickname.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the avatar's space in the layout while hiding
                // it.
                imgvProfile.setVisibility(View.INVISIBLE);
                imgvActive.setVisibility(View.GONE);
                imgvRole.setVisibility(View.GONE);
            }

            // Set on every bind, so the listener reports the text of the message bound last.
            txtvContent.setOnLongClickListener(view -> {
                if (mCallback != null) {
                    mCallback.onTextLongClick(txtvContent, ((MessageText) messageBase).getText());
                }
                // Returning false marks the long click as not consumed, so the framework goes on
                // with its default long-press handling after the callback.
                return false;
            });
        }
    }

    @Override
    public void bind(int position, TreeMap<Integer, ZoomableImage> images, ChatViewModelProvider provider, int position_album) {
        // The base bind runs before the text-specific binding.
        super.bind(position, images, provider, position_album);
        // The message is looked up with the provider passed here, while visibility decisions use
        // the provider held since construction.
        bindChatBase(provider.getActiveSource(), provider.getAdapterItem(position).getMessageBase());
    }

    public static class ChatFactory implements ChatViewHolderFactory {
        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, Context context, RequestManager glide, ChatViewModelProvider provider, ChatMessageAdapter.ChatCallback callback, LocalStore localStore) {
            // Ignores the context and LocalStore and passes glide on as the request manager.
            return new LeftTextChatViewHolder(parent, callback, provider, glide);
        }
    }
}
