package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import c5.j;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Base class for the community widget item. The Impl subclass fills the five views from the
 * inflated layout.
 */
public abstract class ItemMainHomeWidgetCommunityWidgetItemBinding extends j {
    /**
     * Argument order differs from field order, so callers must pass the views in exactly this
     * order.
     */
    public ItemMainHomeWidgetCommunityWidgetItemBinding(Object _bindingComponent, View _root, ShapeableImageView avatarImage, ShapeableImageView thumbnailImage, TextView titleText, TextView authorText,
            TextView countText) {
        super(0, _root, _bindingComponent);
        this.avatarImage = avatarImage;
        this.thumbnailImage = thumbnailImage;
        this.titleText = titleText;
        this.authorText = authorText;
        this.countText = countText;
    }

    @NonNull
    public final TextView authorText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final ShapeableImageView thumbnailImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ShapeableImageView avatarImage;
}
