/*
 * Renders outgoing text that can still be deleted, using the same layout as the deletable image
 * row. bindData hides the image container, shows the model's deletable text, and wires the delete
 * button to pass the bound model to the callback. Unlike the image variant, it registers nothing
 * in the shared zoomableImages map, so a delete has nothing to remove from it.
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
import com.tortario.qanda.data.cache.LocalStore;

import java.util.TreeMap;

public class RightDeletableTextChatViewHolder extends BaseRightViewHolder {

    TextView txtvContent;
    ImageView imgvContent;
    CardView containerImage;
    View btnDelete;

    ChatMessageAdapter.ChatCallback mCallback;

    public RightDeletableTextChatViewHolder(ViewGroup parent, ChatMessageAdapter.ChatCallback callback) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_right_deletable, parent, false));
        mCallback = callback;
        txtvContent = itemView.findViewById(R.id.txtv_content);
        imgvContent = itemView.findViewById(R.id.imgv_content);
        containerImage = itemView.findViewById(R.id.container_image);

        btnDelete = itemView.findViewById(R.id.btn_delete);
    }

    /**
     * The delete listener is set anew on each bind and captures this chatItem, so a recycled
     * holder reports the message it currently shows. A null callback makes the button do nothing.
     */
    public void bindData(int position, ChatViewModel chatItem) {
        containerImage.setVisibility(View.GONE);
        txtvContent.setVisibility(View.VISIBLE);
        txtvContent.setText(chatItem.getDeletableText());
        btnDelete.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onDeleteClick(chatItem);
            }
        });
    }

    public static class ChatFactory implements ChatViewHolderFactory {

        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, Context context, RequestManager requestManager, ChatViewModelProvider provider, ChatMessageAdapter.ChatCallback callback, LocalStore localStore) {
            // Only the parent and the callback are kept; the request manager and provider go
            // unused by this row.
            return new RightDeletableTextChatViewHolder(parent, callback);
        }
    }


    /**
     * The model is read from the provider at the position after the base bind has run.
     */
    @Override
    public void bind(final int position, TreeMap<Integer, ZoomableImage> zoomableImages, ChatViewModelProvider items, int index) {
        super.bind(position, zoomableImages, items, index);
        bindData(position, items.getAdapterItem(position));


    }
}
