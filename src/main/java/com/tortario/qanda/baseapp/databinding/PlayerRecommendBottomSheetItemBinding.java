/*
 * Binds one recommended video row: a thumbnail image, a title and a channel text under a
 * LinearLayout root. inflate builds the row and passes its root to bind. bind resolves the three
 * ids in order and throws naming the first missing one, so callers receive either a fully set
 * binding or an exception.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.baseapp.R;

/**
 * View binding of a recommended video (player_recommend_bottom_sheet_item): thumbnail, title and channel.
 */
public final class PlayerRecommendBottomSheetItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView recommendItemImage;
    @NonNull
    public final TextView recommendItemTitle;
    @NonNull
    public final TextView recommendItemChannel;

    /**
     * Private, so every instance comes out of bind with all three views verified.
     */
    private PlayerRecommendBottomSheetItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView recommendItemImage, @NonNull TextView recommendItemTitle, @NonNull TextView recommendItemChannel) {
        this.rootView = rootView;
        this.recommendItemImage = recommendItemImage;
        this.recommendItemTitle = recommendItemTitle;
        this.recommendItemChannel = recommendItemChannel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerRecommendBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind gets the row root rather than the parent. A non-null parent
        // only lends layout params.
        View root = inflater.inflate(R.layout.player_recommend_bottom_sheet_item, parent, false);
        // attachToParent true with a null parent fails at addView, so attaching needs a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerRecommendBottomSheetItemBinding bind(@NonNull View rootView) {
        int id;
        // Order is recommend_item_image, recommend_item_title, recommend_item_channel, and a break
        // leaves id at the failed one. If the image and title exist but the channel is absent, the
        // exception names recommend_item_channel.
        missingId: {
            id = R.id.recommend_item_image;
            ImageView recommendItemImage = ViewBindings.findChildViewById(rootView, id);
            if (recommendItemImage == null) {
                break missingId;
            }
            id = R.id.recommend_item_title;
            TextView recommendItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (recommendItemTitle == null) {
                break missingId;
            }
            id = R.id.recommend_item_channel;
            TextView recommendItemChannel = ViewBindings.findChildViewById(rootView, id);
            if (recommendItemChannel == null) {
                break missingId;
            }
            // Reached only when all three lookups succeeded. The cast requires a LinearLayout
            // root.
            return new PlayerRecommendBottomSheetItemBinding((LinearLayout) rootView, recommendItemImage, recommendItemTitle, recommendItemChannel);
        }
        // Turns the failed id into its resource name so the message shows which view was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
