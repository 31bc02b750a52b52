/*
 * View binding that only wraps a RelativeLayout root, with no child fields and no inflate or bind
 * helpers, so callers construct it around an existing layout.
 */
package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class LayoutEmptyReviewBinding implements ViewBinding {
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
