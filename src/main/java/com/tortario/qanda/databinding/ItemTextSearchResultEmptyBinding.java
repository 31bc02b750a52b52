package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import w6.a_2;

/**
 * Holds the empty-state text inside a FrameLayout. getRoot returns the layout, not the text.
 */
public final class ItemTextSearchResultEmptyBinding implements a_2 {
    @NonNull
    public final TextView emptyText;

    @NonNull
    public final FrameLayout rootLayout;

    public ItemTextSearchResultEmptyBinding(@NonNull FrameLayout rootLayout, @NonNull TextView emptyText) {
        this.rootLayout = rootLayout;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
