/*
 * Abstract data binding base for the community widget item: two ShapeableImageViews and three
 * TextViews, held as final fields that the subclass constructor sets once. The static inflate and
 * bind helpers both go through ViewDataBinding with the default DataBindingComponent and the
 * item_main_home_widget_community_widget_item layout. The concrete object they return is chosen by
 * the data binding mapper for that layout id.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemMainHomeWidgetCommunityWidgetItemBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView imgCommunityWidgetProfile;

    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView imgCommunityWidgetThumbnail;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.TextView countText;

    @NonNull
    public final android.widget.TextView txtCommunityWidgetCount;

    /**
     * _localFieldCount goes straight to ViewDataBinding as the number of observable fields to
     * track; the subclass shown passes 0.
     */
    protected ItemMainHomeWidgetCommunityWidgetItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.imageview.ShapeableImageView imgCommunityWidgetProfile
        , com.google.android.material.imageview.ShapeableImageView imgCommunityWidgetThumbnail
        , android.widget.TextView titleText
        , android.widget.TextView countText
        , android.widget.TextView txtCommunityWidgetCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgCommunityWidgetProfile = imgCommunityWidgetProfile;
        this.imgCommunityWidgetThumbnail = imgCommunityWidgetThumbnail;
        this.titleText = titleText;
        this.countText = countText;
        this.txtCommunityWidgetCount = txtCommunityWidgetCount;
    }

    @NonNull
    public static ItemMainHomeWidgetCommunityWidgetItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot follows LayoutInflater rules: with false, root only supplies layout
        // parameters and the caller adds the view.
        return ViewDataBinding.inflateInternal(inflater, com.tortario.qanda.R.layout.item_main_home_widget_community_widget_item, root, attachToRoot,
            DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMainHomeWidgetCommunityWidgetItemBinding bind(@NonNull View view) {
        // The cast holds only for a view inflated from this layout, because the layout id selects
        // the matching implementation.
        return (ItemMainHomeWidgetCommunityWidgetItemBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.tortario.qanda.R.layout.item_main_home_widget_community_widget_item);
    }
}
