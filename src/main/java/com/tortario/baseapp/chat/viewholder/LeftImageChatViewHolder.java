/*
 * Binds an image chat message from the other side into the shared item_chat_left layout. It shows
 * the image container, hides the text view, and loads the preview URL into the content image
 * through the injected Glide RequestManager. It also records the original-content URL and the
 * caption in the caller's TreeMap, so that a tap can report the matching key to the callback. The
 * adapter creates holders through the nested factory and calls bind. bind runs the base bind,
 * reads the message and the active source list from the provider, and hands them to bindChatBase,
 * where the provider decides timestamp and profile visibility for each message.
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
import com.tortario.baseapp.view.CircleImageView;
import com.tortario.domain.entity.chat.receiveMessage.MessageBase;
import com.tortario.domain.entity.chat.receiveMessage.MessageImage;
import com.tortario.qanda.data.DateUtilsKt;
import com.tortario.qanda.data.cache.LocalStore;

import java.util.ArrayList;
import java.util.TreeMap;

public class LeftImageChatViewHolder extends BaseLeftViewHolder {

    /**
     * Handles image taps and is passed on to setSource; it may be null, which the click handler
     * checks before use.
     */
    ChatMessageAdapter.ChatCallback mCallback;
    ChatViewModelProvider mProvider;
    RequestManager mRequestManager;

    TextView txtvContent;
    ImageView imgvContent;
    RelativeLayout containerImage;
    TextView txtvNickname;
    CircleImageView imgvProfile;
    TextView txtvLabel;
    TextView txtvTime;
    ImageView imgvActive;
    ImageView imgvRole;

    /**
     * Inflates with attachToRoot false so RecyclerView can attach the row itself; all view lookups
     * happen once here and are reused on every rebind of a recycled holder.
     */
    public LeftImageChatViewHolder(ViewGroup parent, ChatMessageAdapter.ChatCallback callback, ChatViewModelProvider provider, RequestManager requestManager) {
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
        txtvLabel = (TextView) itemView.findViewById(R.id.txtv_label);
        txtvTime = (TextView) itemView.findViewById(R.id.txtv_time);
        imgvActive = (ImageView) itemView.findViewById(R.id.imgv_active);
        imgvRole = (ImageView) itemView.findViewById(R.id.imgv_role);
    }

    /**
     * Nothing happens unless the message is a MessageImage, so binding any other type leaves the
     * views exactly as the previous binding set them.
     */
    public void bindChatBase(int adapterPosition, TreeMap<Integer, ZoomableImage> images, ArrayList<String> source, MessageBase messageBase) {
        if (messageBase instanceof MessageImage) {
            containerImage.setVisibility(View.VISIBLE);
            txtvContent.setVisibility(View.GONE);

            // Keys in the image map are the adapter position times 100, so position 7 maps to key
            // 700; the tap handler below reports the same product.
            int key = adapterPosition * 100;
            // Only the first bind at a position stores an entry; later rebinds keep the
            // ZoomableImage already under that key.
            if (!images.containsKey(key)) {
                images.put(key, new ZoomableImage((((MessageImage) messageBase).getOriginalContentUrl()), messageBase.getCaption()));
            }

            // Clearing the drawable first keeps a recycled view from showing the previous
            // message's image while the new preview loads.
            imgvContent.setImageDrawable(null);
            mRequestManager.load(((MessageImage) messageBase).getPreviewImageUrl())
                    .into(imgvContent);

            // The listener is replaced on every bind, so it captures the position of the latest
            // binding only.
            imgvContent.setOnClickListener(view -> {
                if (mCallback != null)
                    mCallback.onImageClick(imgvContent, adapterPosition * 100);
            });

            // The provider decides per message whether the time row appears; when shown, the text
            // comes from getKoreanStringTime on the creation time.
            if (mProvider.shouldShowTimestamp(messageBase)) {
                txtvTime.setVisibility(View.VISIBLE);
                txtvTime.setText(DateUtilsKt.getKoreanStringTime(messageBase.getCreatedAt()));
            } else {
                txtvTime.setVisibility(View.GONE);
            }

            if (mProvider.shouldShowProfile(messageBase)) {
                txtvNickname.setVisibility(View.VISIBLE);
                imgvProfile.setVisibility(View.VISIBLE);

                // Filling the nickname, avatar, active and role views is left to the inherited
                // setSource, along with the role-badge flag from the provider.
                setSource(mCallback, mRequestManager, source, messageBase.getSource(), txtvNickname, imgvProfile, imgvActive, imgvRole, mProvider.isShowRoleBadge());
            } else {
                txtvNickname.setVisibility(View.GONE);
                // INVISIBLE, unlike GONE, keeps the space the avatar takes in the layout while
                // hiding it.
                imgvProfile.setVisibility(View.INVISIBLE);
                imgvActive.setVisibility(View.GONE);
                imgvRole.setVisibility(View.GONE);
            }

            // TextUtils.isEmpty is true for both null and an empty caption, so the label is hidden
            // in either case.
            if (!TextUtils.isEmpty(messageBase.getCaption())) {
                txtvLabel.setVisibility(View.VISIBLE);
                txtvLabel.setText(messageBase.getCaption());
            } else {
                txtvLabel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bind(int position, TreeMap<Integer, ZoomableImage> images, ChatViewModelProvider provider, int position_album) {
        // The base bind runs before the message-specific binding.
        super.bind(position, images, provider, position_album);

        // The message is looked up with the provider passed here, while timestamp and profile
        // decisions use the provider held since construction.
        bindChatBase(position, images, provider.getActiveSource(), provider.getAdapterItem(position).getMessageBase());
    }

    /**
     * Ignores the context and LocalStore arguments and passes glide on as the request manager.
     */
    public static class ChatFactory implements ChatViewHolderFactory {
        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, Context context, RequestManager glide, ChatViewModelProvider provider, ChatMessageAdapter.ChatCallback callback, LocalStore localStore) {
            return new LeftImageChatViewHolder(parent, callback, provider, glide);
        }
    }
}
