package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import w6.a_2;

/**
 * Holds only the root RelativeLayout, with no child view fields.
 */
public final class LayoutEmptyReviewBinding implements a_2 {
    @NonNull
    public final RelativeLayout rootLayout;

    public LayoutEmptyReviewBinding(@NonNull RelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
