/*
 * Shows a rating row: a RatingBar with an optional text label, or a fixed auto-evaluated notice
 * when no rate exists. bind reads the rating string and rate from the provider's item at the
 * position and hands both to bindRatingBar. This holder needs nothing from the factory but the
 * parent view.
 */
package com.tortario.baseapp.chat.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.tortario.baseapp.R;
import com.tortario.baseapp.chat.ChatMessageAdapter;
import com.tortario.baseapp.chat.ChatViewModelProvider;
import com.tortario.baseapp.chat.ZoomableImage;
import com.tortario.qanda.data.cache.LocalStore;

import java.util.TreeMap;

public class RatingBarViewHolder extends BaseChatViewHolder {

    TextView txtvRating;
    RatingBar ratingBar;

    public RatingBarViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_rating, parent, false));
        txtvRating = itemView.findViewById(R.id.txtv_rating);
        ratingBar = itemView.findViewById(R.id.ratingBar);
    }

    /**
     * A null rate is treated as auto-evaluated: the fixed string is shown and the bar is hidden,
     * and ratingStr is ignored. Otherwise the bar is shown with the rate widened to a float, and
     * the label appears only for a non-empty string. For example, rate 4 with an empty string
     * shows four stars and no label.
     */
    public void bindRatingBar(String ratingStr, Integer rate) {
        if (rate == null) {
            txtvRating.setVisibility(View.VISIBLE);
            txtvRating.setText(itemView.getContext().getString(R.string.question_auto_evaluated));
            ratingBar.setVisibility(View.GONE);
            return;
        }

        ratingBar.setVisibility(View.VISIBLE);
        ratingBar.setRating(rate);
        if (!TextUtils.isEmpty(ratingStr)) {
            txtvRating.setText(ratingStr);
            txtvRating.setVisibility(View.VISIBLE);
        } else {
            txtvRating.setVisibility(View.GONE);
        }
    }

    public static class ChatFactory implements ChatViewHolderFactory {

        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, Context context, RequestManager requestManager, ChatViewModelProvider provider, ChatMessageAdapter.ChatCallback callback, LocalStore localStore) {
            return new RatingBarViewHolder(parent);
        }
    }


    @Override
    public void bind(final int position, TreeMap<Integer, ZoomableImage> zoomableImages, ChatViewModelProvider items, int index) {
        super.bind(position, zoomableImages, items, index);
        // The provider item is looked up twice for the same position, once for each value.
        bindRatingBar(items.getAdapterItem(position).getRatingString(), items.getAdapterItem(position).getRate());

    }
}
