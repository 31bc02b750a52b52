/*
 * Holds a RelativeLayout root and its title TextView, both given to the public constructor.
 * getRoot() returns the root typed as a plain View, and nothing here looks the views up or checks
 * them.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class ItemReviewTitleBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView titleText;

    public ItemReviewTitleBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
