package com.tortario.scrapnote.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/**
 * Both fields are TextViews. getRoot returns rootView, not primaryText.
 */
public final class ItemGroupTextviewBinding implements ViewBinding {

    @NonNull
    public final TextView rootView;

    @NonNull
    public final TextView primaryText;

    public ItemGroupTextviewBinding(@NonNull TextView rootView, @NonNull TextView primaryText) {
        this.rootView = rootView;
        this.primaryText = primaryText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
