/*
 * Shows a list of FeedCaption items in one of two row styles chosen by each caption's viewType. A
 * text caption shows only its title. A rating caption shows the title and rate, with its colour
 * resource used for the title text and the rate background. Holder creation and binding both
 * branch on the same two constants.
 */
package com.tortario.qanda.presenetation.feed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortario.baseapp.view.BaseRecyclerViewAdapter;
import com.tortario.qanda.R;

import java.util.ArrayList;

public class FeedCaptionAdapter extends BaseRecyclerViewAdapter<FeedCaption, RecyclerView.ViewHolder> {
    public FeedCaptionAdapter(Context context, ArrayList<FeedCaption> items) {
        super(context, items);
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the caption's own factory, for example 2 for a caption built with
        // getRateCatption.
        return mItems.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null if viewType matches neither constant.
        RecyclerView.ViewHolder holder = null;
        if (viewType == FeedCaption.VIEWTYPE_TEXT_CAPTION) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_feed_caption, parent, false);
            holder = new TextCaptionViewHolder(view);
        } else if (viewType == FeedCaption.VIEWTYPE_RATING_CATION){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_feed_caption_rate, parent, false);
            holder = new RatingCaptionViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type from the item so the cast matches the holder made in
        // onCreateViewHolder for that type.
        if (getItemViewType(position) == FeedCaption.VIEWTYPE_TEXT_CAPTION) {
            TextCaptionViewHolder viewHolder = (TextCaptionViewHolder) holder;
            viewHolder.bindViewModel(mItems.get(position));
        } else if (getItemViewType(position) == FeedCaption.VIEWTYPE_RATING_CATION) {
            RatingCaptionViewHolder viewHolder = (RatingCaptionViewHolder) holder;
            viewHolder.bindViewModel(mItems.get(position));
        }
    }

    /**
     * Inner, non-static classes, so both holders can use the adapter's mContext.
     */
    public class TextCaptionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtv_caption)
        TextView txtvCaption;

        public TextCaptionViewHolder(View view) {
            super(view);
            // Fills txtvCaption through FeedCaptionAdapter$TextCaptionViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }

        public void bindViewModel(FeedCaption caption) {
            txtvCaption.setText(caption.getTitle());
        }
    }

    public class RatingCaptionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtv_caption)
        TextView txtvCaption;
        @BindView(R.id.txtv_rate)
        TextView txtvRate;

        public RatingCaptionViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindViewModel(FeedCaption caption) {
            txtvCaption.setText(caption.getTitle());
            txtvRate.setText(caption.getRate());
            // The same colour is applied as the title's text colour and as the rate's background.
            txtvCaption.setTextColor(ContextCompat.getColor(mContext, caption.getColorResId()));
            txtvRate.setBackgroundColor(ContextCompat.getColor(mContext, caption.getColorResId()));
        }
    }
}
