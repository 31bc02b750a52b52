/*
 * Abstract data-binding base for a book card. It holds final references to the card's image,
 * source avatar, texts and one plain view, and a subclass fills them through the protected
 * constructor. The static inflate hands creation to the data-binding library, which picks the
 * concrete subclass registered for the layout.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.baseapp.ui.CircleImageView;

/**
 * Views of item_concept_info_book.xml (a channel home's popular concept book card), written from
 * ItemConceptInfoBookBindingImpl's constructor and ChannelHomeAdapter; the fields are in the generated order (by name).
 */
public abstract class ItemConceptInfoBookBinding extends ViewDataBinding {
    @NonNull public final ImageView ivContentImage;
    @NonNull public final CircleImageView ivSource;
    @NonNull public final TextView tvContent;
    @NonNull public final TextView tvSource;
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvViewCountAndTime;
    @NonNull public final View vKiriContent;

    protected ItemConceptInfoBookBinding(Object bindingComponent, View root, ImageView ivContentImage,
            CircleImageView ivSource, TextView tvContent, TextView tvSource, TextView tvTitle,
            TextView tvViewCountAndTime, View vKiriContent) {
        // The trailing 0 tells ViewDataBinding there are no observable fields to track, so nothing
        // is registered for change listening.
        super(bindingComponent, root, 0);
        this.ivContentImage = ivContentImage;
        this.ivSource = ivSource;
        this.tvContent = tvContent;
        this.tvSource = tvSource;
        this.tvTitle = tvTitle;
        this.tvViewCountAndTime = tvViewCountAndTime;
        this.vKiriContent = vKiriContent;
    }

    @NonNull
    public static ItemConceptInfoBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // inflateInternal inflates the layout, attaching it to root only if attachToRoot is true,
        // and returns the binding for it. It uses the default component set on DataBindingUtil,
        // which is null when none was set.
        return ViewDataBinding.inflateInternal(inflater, com.tortario.qanda.R.layout.item_concept_info_book, root,
            attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
