/*
 * Renders an outgoing image that the user can still delete before it is sent on. bindData builds
 * the image URL from the model's deletable image key, loads it with Glide and registers it in the
 * shared zoomableImages map under an offset key, so the image-click callback can refer to it. The
 * delete button removes that map entry and then hands the model to the callback. The map is owned
 * by the caller and shared by every row.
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
import com.tortario.baseapp.chat.ChatViewModel;
import com.tortario.baseapp.chat.ChatViewModelProvider;
import com.tortario.baseapp.chat.ZoomableImage;
import com.tortario.baseapp.tools.RedirectImageUrlHelperKt;
import com.tortario.qanda.data.cache.LocalStore;

import java.util.TreeMap;

public class RightDeletableImageChatViewHolder extends BaseRightViewHolder {

    TextView txtvContent;
    ImageView imgvContent;
    CardView containerImage;
    View btnDelete;

    ChatMessageAdapter.ChatCallback mCallback;
    RequestManager mRequestManager;

    public RightDeletableImageChatViewHolder(ViewGroup parent, RequestManager requestManager, ChatMessageAdapter.ChatCallback callback) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_right_deletable, parent, false));
        mRequestManager = requestManager;
        mCallback = callback;
        txtvContent = itemView.findViewById(R.id.txtv_content);
        imgvContent = itemView.findViewById(R.id.imgv_content);
        containerImage = itemView.findViewById(R.id.container_image);

        btnDelete = itemView.findViewById(R.id.btn_delete);
    }

    /**
     * The image container is shown and the text view hidden, because this layout is also used by
     * the text variant of the deletable row.
     */
    public void bindData(final int position, TreeMap<Integer, ZoomableImage> zoomableImages, ChatViewModel chatItem) {
        containerImage.setVisibility(View.VISIBLE);
        txtvContent.setVisibility(View.GONE);
        String imgUrl = RedirectImageUrlHelperKt.createUrl(chatItem.getDeletableImageKey());
        // The map key is the adapter position times 100, so position 3 gives key 300. The same
        // product is passed to onImageClick, so the click and the map entry line up.
        int offsetPosition = position * 100;
        // Only an absent key is filled, so a later bind at the same position keeps the first
        // ZoomableImage stored there. No caption is stored for this row.
        if (!zoomableImages.containsKey(offsetPosition)) {
            zoomableImages.put(offsetPosition, new ZoomableImage(imgUrl, null));
        }
        mRequestManager.load(imgUrl).into(imgvContent);
        // Both listeners are replaced on every bind and capture this bind's position and model, so
        // a recycled holder never reports an older item.
        imgvContent.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onImageClick(imgvContent, position * 100);
            }
        });
        btnDelete.setOnClickListener(v -> {
            // The entry is removed before the callback runs, so the shared map no longer holds the
            // key of the image being deleted.
            if (zoomableImages.containsKey(offsetPosition)) {
                zoomableImages.remove(offsetPosition);
            }
            if (mCallback != null) {
                mCallback.onDeleteClick(chatItem);
            }
        });
    }

    public static class ChatFactory implements ChatViewHolderFactory {

        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, Context context, RequestManager requestManager, ChatViewModelProvider provider, ChatMessageAdapter.ChatCallback callback, LocalStore localStore) {
            return new RightDeletableImageChatViewHolder(parent, requestManager, callback);
        }
    }


    /**
     * The provider's ChatViewModel at the position is passed whole, because bindData needs its
     * deletable image key and the delete callback takes the model itself.
     */
    @Override
    public void bind(final int position, TreeMap<Integer, ZoomableImage> zoomableImages, ChatViewModelProvider items, int index) {
        super.bind(position, zoomableImages, items, index);
        bindData(position, zoomableImages, items.getAdapterItem(position));
    }


}
