/*
 * Shows searched questions as a carousel of images in a RecyclerView. Each MembershipViewHolder
 * loads the question's image through the shared GlideRequests, first as a low-resolution
 * thumbnail. In tutorial mode the item at position 0 is not clickable and instead reveals and
 * plays its Lottie animation after a delay. Every other item hides the animation and reports taps
 * to the CarouselImageListener. setTutorial only changes the flag, so items already bound keep
 * their state until they are rebound.
 */
package com.tortario.qanda.presenetation.qandaSearch.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.tortario.baseapp.view.BaseRecyclerViewAdapter;
import com.tortario.domain.entity.chatSearch.SearchedQuestion;
import com.tortario.qanda.R;
import com.tortario.qanda.presenetation.base.GlideRequests;

import java.util.List;

public class SearchCarouselImageAdapter extends BaseRecyclerViewAdapter<SearchedQuestion, RecyclerView.ViewHolder> {

    GlideRequests mRequests;
    CarouselImageListener listener;
    /**
     * This flag is read on each bind and stays false unless setTutorial sets it.
     */
    boolean isTutorial = false;

    public SearchCarouselImageAdapter(Context context, List<SearchedQuestion> items, GlideRequests mRequests, CarouselImageListener listener) {
        super(context, items);
        this.mRequests = mRequests;
        this.listener = listener;
    }

    public void setTutorial(boolean isTutorial) {
        this.isTutorial = isTutorial;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_carousel_image, parent, false);
        return new SearchCarouselImageAdapter.MembershipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchedQuestion item = mItems.get(position);
        ((SearchCarouselImageAdapter.MembershipViewHolder) holder).bind(position, item);
    }

    public class MembershipViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.search_image)
        ImageView searchImage;
        @BindView(R.id.lottie_target)
        LottieAnimationView lottieTarget;

        View view;
        /**
         * Kept on the holder so that the next bind of the same holder can cancel a delayed post
         * from this one.
         */
        Handler handler;

        public MembershipViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.view = itemView;
        }

        public void bind(int position, SearchedQuestion item) {
            // Cancels a pending reveal from this holder's previous bind, so a recycled holder
            // cannot show the animation for the item it now displays.
            if (handler != null)
                handler.removeCallbacksAndMessages(null);
            // thumbnail(.1f) first shows a copy at a tenth of the full size while the full image
            // loads.
            mRequests.load(item.getImageUrl())
                    .thumbnail(.1f)
                    .into(searchImage);

            // For the first tutorial item, the animation is hidden, then shown and started 2000 ms
            // later on the main thread. This branch clears any click listener.
            if(isTutorial && position == 0) {
                lottieTarget.setVisibility(View.GONE);
                view.setOnClickListener(null);

                // Posting to the main looper keeps the later visibility change and playback on the
                // UI thread.
                handler = new Handler(mContext.getMainLooper());
                handler.postDelayed(() -> {
                    lottieTarget.setVisibility(View.VISIBLE);
                    lottieTarget.playAnimation();

                }, 2000);

            } else {
                lottieTarget.setVisibility(View.GONE);

                // The position passed to the listener is the one captured at this bind.
                view.setOnClickListener(v -> {
                    if (listener != null)
                        listener.onSearchedQuestionClicked(position, item);
                });
            }

        }
    }

    public interface CarouselImageListener {
        void onSearchedQuestionClicked(int position, SearchedQuestion item);
    }
}
