/*
 * Inflates player_related_video_item and checks for its card container and five child views,
 * failing fast on the first missing id. The found views and the ConstraintLayout root are kept in
 * final fields, and getRoot returns the root.
 */
package com.tortario.qanda.baseapp.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tortario.qanda.baseapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlayerRelatedVideoItemBinding implements ViewBinding {
    @NonNull
    public final TextView durationView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final ImageView thumbnailView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView viewCountView;

    /**
     * The argument order is title, subtitle, thumbnail, duration, view count, which differs from
     * the field order.
     */
    public PlayerRelatedVideoItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull ImageView imageView, @NonNull TextView durationView, @NonNull TextView viewCountView) {
        this.rootLayout = constraintLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.thumbnailView = imageView;
        this.durationView = durationView;
        this.viewCountView = viewCountView;
    }

    @NonNull
    public static PlayerRelatedVideoItemBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // viewGroup supplies layout params for the root, but the view is not attached, so the
        // caller must add it.
        View root = layoutInflater.inflate(R.layout.player_related_video_item, viewGroup, false);
        // i always holds the id of the lookup in progress, so a failed check names that view. For
        // example, if title_view is found but subtitle_view is not, i is R.id.subtitle_view.
        int i = R.id.container_cardview;
        // The card is only checked for presence; no field keeps it.
        if (((CardView) ViewBindings.findChildViewById(root, R.id.container_cardview)) != null) {
            i = R.id.title_view;
            TextView titleText = (TextView) ViewBindings.findChildViewById(root, R.id.title_view);
            if (titleText != null) {
                i = R.id.subtitle_view;
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(root, R.id.subtitle_view);
                if (subtitleText != null) {
                    i = R.id.thumbnail_view;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, R.id.thumbnail_view);
                    if (imageView != null) {
                        i = R.id.video_duration_view;
                        TextView durationText = (TextView) ViewBindings.findChildViewById(root, R.id.video_duration_view);
                        if (durationText != null) {
                            i = R.id.video_view_count_view;
                            TextView viewCountText = (TextView) ViewBindings.findChildViewById(root, R.id.video_view_count_view);
                            if (viewCountText != null) {
                                // Reached only when all six lookups succeed. The root must be a
                                // ConstraintLayout or this cast fails.
                                return new PlayerRelatedVideoItemBinding((ConstraintLayout) root, titleText, subtitleText, imageView, durationText, viewCountText);
                            }
                        }
                    }
                }
            }
        }
        // Thrown as a NullPointerException carrying the resource name of id i.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootLayout;
    }
}
