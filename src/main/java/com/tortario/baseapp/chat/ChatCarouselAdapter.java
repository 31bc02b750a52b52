/*
 * Binds carousel columns, each with optional text, an optional thumbnail with a caption, and its
 * own list of action buttons. Each bind builds a fresh ChatButtonAdapter for the column's actions
 * and gives it the same callback, reply token and local store, so taps on nested buttons reach the
 * carousel callback. Image clicks report a combined index built from parentIndex and the column
 * position. Long presses on the text report the text itself.
 */
package com.tortario.baseapp.chat;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.tortario.baseapp.R;
import com.tortario.baseapp.view.BaseRecyclerViewAdapter;
import com.tortario.baseapp.view.SimpleDividerItemDecoration;
import com.tortario.domain.entity.chat.receiveMessage.template.CarouselColumn;
import com.tortario.qanda.data.cache.LocalStore;

import java.util.List;

public class ChatCarouselAdapter extends BaseRecyclerViewAdapter<CarouselColumn,
        RecyclerView.ViewHolder> {

    ChatCarouselCallback callback;

    String replyToken;

    /**
     * Index of this carousel within its parent, folded into the index reported on image clicks.
     */
    int parentIndex;

    RequestManager mRequestManager;

    /**
     * Overwritten on every bind, so it only ever refers to the button adapter of the most recently
     * bound column.
     */
    ChatButtonAdapter mAdapter;

    LocalStore localStore;

    public ChatCarouselAdapter(Context context, RequestManager requestManager, LocalStore localStore, int parentIndex, List<CarouselColumn> items, ChatCarouselCallback callback,
                               String replyToken) {
        super(context, items);
        this.callback = callback;
        this.replyToken = replyToken;
        this.parentIndex = parentIndex;
        this.mRequestManager = requestManager;
        this.localStore = localStore;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_template_carousel, parent, false);
        return new CarouselViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CarouselViewHolder vh = (CarouselViewHolder) holder;
        CarouselColumn item = mItems.get(position);

        if (item.getText() != null) {
            vh.txtvContent.setVisibility(View.VISIBLE);
            vh.txtvContent.setText(item.getText());
            vh.txtvContent.setOnLongClickListener(v -> {
                if (callback != null) {
                    callback.onTextLongClick(vh.txtvContent, item.getText());
                }
                // Returning false leaves the long press unconsumed, so other long-press handling
                // can still run.
                return false;
            });
        } else {
            vh.txtvContent.setVisibility(View.GONE);
        }

        // Visibility is set in both branches because a recycled holder may still show the image
        // container of an earlier column.
        if (item.getThumbnailImageUrl() != null) {
            vh.containerImage.setVisibility(View.VISIBLE);
            mRequestManager
                    .load(item.getThumbnailImageUrl())
                    .into(vh.imgvContent);

            // The caption is shown only alongside an image; an empty or null caption hides the
            // label.
            if (!TextUtils.isEmpty(item.getCaption())) {
                vh.txtvLabel.setVisibility(View.VISIBLE);
                vh.txtvLabel.setText(item.getCaption());
            } else {
                vh.txtvLabel.setVisibility(View.GONE);
            }
        } else {
            vh.containerImage.setVisibility(View.GONE);
        }

        vh.imgvContent.setOnClickListener(view -> {
            if (callback != null) {
                // Example: parentIndex 3 and position 2 give 302. Indexes stay distinct only while
                // a carousel has fewer than 100 columns.
                callback.onImageClick(vh.imgvContent, parentIndex * 100 + position);
            }
        });

        // The new adapter and layout manager replace whatever the recycled holder's inner list
        // showed before; ChatButtonAdapter drops hidden actions itself.
        mAdapter = new ChatButtonAdapter(mContext, item.getActions(), callback, replyToken, localStore);
        vh.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        vh.recyclerView.setAdapter(mAdapter);
    }

    class CarouselViewHolder extends RecyclerView.ViewHolder {

        View view;

        TextView txtvContent;

        RecyclerView recyclerView;

        ImageView imgvContent;

        CardView containerImage;

        TextView txtvLabel;

        public CarouselViewHolder(View view) {
            super(view);
            this.view = view;
            txtvContent = (TextView) view.findViewById(R.id.txtv_content);
            imgvContent = (ImageView) view.findViewById(R.id.imgv_content);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            // Added once here rather than in bind, because each addItemDecoration call stacks
            // another divider decoration on the list.
            recyclerView.addItemDecoration(new SimpleDividerItemDecoration(mContext));
            containerImage = (CardView) view.findViewById(R.id.container_image);
            txtvLabel = (TextView) view.findViewById(R.id.txtv_label);
        }


    }

    /**
     * Adds image and text callbacks on top of button taps, so the same object serves both the
     * carousel and its nested ChatButtonAdapter lists.
     */
    public interface ChatCarouselCallback extends ChatButtonAdapter.ButtonCallback {
        void onImageClick(View view, int position);

        void onTextLongClick(View view, String text);
    }
}
