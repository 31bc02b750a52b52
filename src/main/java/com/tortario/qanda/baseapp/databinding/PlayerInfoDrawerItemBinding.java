/*
 * Declares the data-binding base for player_info_drawer_item, with a frame layout, three text
 * views and an image view that a subclass supplies. inflate hands the layout to
 * ViewDataBinding.inflateInternal. PlayerInfoDrawerItemBindingImpl fills the fields from its
 * mapped views.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class PlayerInfoDrawerItemBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final TextView detailView;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final ImageView infoImage;
    @NonNull
    public final TextView valueView;

    static {
        // Zero, matching the 0 passed to the super constructor, so there are no observable fields.
        LOCAL_FIELD_COUNT = 0;
    }

    public PlayerInfoDrawerItemBinding(Object obj, View view, FrameLayout frameLayout, TextView detailView, TextView nameView, ImageView infoImage, TextView valueView) {
        super(obj, view, 0);
        this.rootLayout = frameLayout;
        this.detailView = detailView;
        this.nameView = nameView;
        this.infoImage = infoImage;
        this.valueView = valueView;
    }

    @NonNull
    public static PlayerInfoDrawerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates through the data-binding library with a null binding component. It attaches to
        // root only when attachToRoot is true.
        return ViewDataBinding.<PlayerInfoDrawerItemBinding>inflateInternal(inflater, com.tortario.qanda.baseapp.R.layout.player_info_drawer_item, root, attachToRoot, null);
    }
}
