/*
 * Renders an advertising feed row: a title, a description, an optional image in a card and an
 * optional view count. bindViewModel first hides the image card and the count. It then shows each
 * one only when the AdvertisingFeed carries that data, so a recycled row starts from a known
 * state. A tap anywhere on the row passes the item to the shared callback. FeedFactory builds the
 * holder through FeedViewHolderFactory.
 */
package com.tortario.qanda.presenetation.feed.viewholder;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortario.domain.entity.feed.AdvertisingFeed;
import com.tortario.domain.entity.feed.FeedBase;
import com.tortario.qanda.R;
import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.presenetation.base.GlideRequests;
import com.tortario.qanda.presenetation.feed.FeedAdapter;
import com.tortario.qanda.presenetation.feed.FeedViewHolderFactory;

public class FeedAdvertisingViewHolder extends BaseFeedViewHolder{
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.container_image)
    CardView containerImage;
    @BindView(R.id.txtv_title)
    TextView txtvTitle;
    @BindView(R.id.txtv_content)
    TextView txtvContent;
    @BindView(R.id.txtv_view_count)
    TextView txtvViewCount;
    @BindView(R.id.container)
    RelativeLayout container;



    FeedAdapter.Callback mCallback;
    String myNickName;
    Context mContext;
    GlideRequests mRequestManager;

    public FeedAdvertisingViewHolder(ViewGroup parent, Context context,
                                     FeedAdapter.Callback callback,
                                     LocalStore localStore, GlideRequests glideRequestManager,
                                     String myNickName) {
        // The same setup as the other feed holders: inflate without attaching, bind the views,
        // then keep the context, the callback and the Glide manager.
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_feed_advertising, parent, false));
        ButterKnife.bind(this, itemView);
        mContext = context;
        mCallback = callback;
        mRequestManager = glideRequestManager;
        this.myNickName = myNickName;
    }

    @Override
    public void bindViewModel(int position, FeedBase item) {
        // These resets come before the type check, so even a non-advertising item leaves no
        // earlier image or count showing.
        txtvViewCount.setVisibility(View.GONE);
        containerImage.setVisibility(View.GONE);
        if (item instanceof AdvertisingFeed) {
            AdvertisingFeed advertisingFeed = (AdvertisingFeed) item;
            if (advertisingFeed.getAdvertising() != null) {
                txtvTitle.setText(advertisingFeed.getAdvertising().getTitle());
                txtvContent.setText(advertisingFeed.getAdvertising().getDescription());
                // With a null image the card stays hidden from the reset above and no Glide
                // request is made.
                if (advertisingFeed.getAdvertising().getImage() != null) {
                    containerImage.setVisibility(View.VISIBLE);
                    mRequestManager.load(advertisingFeed.getAdvertising().getImage())
                            .into(imageView);
                }
            }

            // The listener passes the original FeedBase item, not the cast one, and is attached
            // even when getAdvertising() returns null.
            container.setOnClickListener(view -> {
                if (mCallback != null) {
                    mCallback.showAdvertising(item);
                }
            });
            // The count appears only when both the feed data and its read count are present; a
            // read count of 12, for example, becomes the argument that String.format puts into the
            // feed_viewing_format resource.
            if (advertisingFeed.getAdvertisingFeedData() != null && advertisingFeed.getAdvertisingFeedData().getReadCount() != null) {
                txtvViewCount.setVisibility(View.VISIBLE);
                txtvViewCount.setText(String.format(mContext
                        .getString(R.string.feed_viewing_format),advertisingFeed.getAdvertisingFeedData().getReadCount()));
            }
        }

    }
    /**
     * Creates FeedAdvertisingViewHolder for the FeedViewHolderFactory interface and forwards every
     * argument unchanged.
     */
    public static class FeedFactory implements FeedViewHolderFactory {

        @Override
        public BaseFeedViewHolder createViewHolder(ViewGroup parent, Context context,
                                                   FeedAdapter.Callback callback,
                                                   LocalStore localStore, GlideRequests glideRequestManager, String myNickName) {
            return new FeedAdvertisingViewHolder(parent, context, callback, localStore, glideRequestManager, myNickName);
        }
    }
}
