/*
 * Declares the data-binding holder for one content card item as final fields: its image,
 * timestamp, tag chip group, title, author profile image and name, and the outer container. The
 * class is abstract. Both inflate and bind go through ViewDataBinding with the default binding
 * component, and those calls produce the concrete binding for this layout. The protected
 * constructor hands the component, root and local field count to ViewDataBinding before storing
 * the views.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of item_main_home_widget_content_cards_item.xml.
 */
public abstract class ItemMainHomeWidgetContentCardsItemBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView contentCardImage;

    @NonNull
    public final android.widget.TextView contentCardTimestamp;

    @NonNull
    public final com.google.android.material.chip.ChipGroup contentCardTags;

    @NonNull
    public final android.widget.TextView contentCardTitle;

    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView contentCardProfileImage;

    @NonNull
    public final android.widget.TextView contentCardProfileName;

    @NonNull
    public final android.widget.LinearLayout container;

    protected ItemMainHomeWidgetContentCardsItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.imageview.ShapeableImageView contentCardImage
        , android.widget.TextView contentCardTimestamp
        , com.google.android.material.chip.ChipGroup contentCardTags
        , android.widget.TextView contentCardTitle
        , com.google.android.material.imageview.ShapeableImageView contentCardProfileImage
        , android.widget.TextView contentCardProfileName
        , android.widget.LinearLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentCardImage = contentCardImage;
        this.contentCardTimestamp = contentCardTimestamp;
        this.contentCardTags = contentCardTags;
        this.contentCardTitle = contentCardTitle;
        this.contentCardProfileImage = contentCardProfileImage;
        this.contentCardProfileName = contentCardProfileName;
        this.container = container;
    }

    @NonNull
    public static ItemMainHomeWidgetContentCardsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot goes straight to the data-binding inflater, so with true the view is
        // attached to root by that call rather than by hand.
        return ViewDataBinding.inflateInternal(inflater, com.tortario.qanda.R.layout.item_main_home_widget_content_cards_item, root, attachToRoot,
            DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMainHomeWidgetContentCardsItemBinding bind(@NonNull View view) {
        // Binds an already inflated view and casts the result. The layout id tells ViewDataBinding
        // which binding to create, so view should come from this layout.
        return (ItemMainHomeWidgetContentCardsItemBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.tortario.qanda.R.layout.item_main_home_widget_content_cards_item);
    }
}
