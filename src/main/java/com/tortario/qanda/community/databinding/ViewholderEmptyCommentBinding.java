package com.tortario.qanda.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.ViewBinding;

/**
 * Plain view binding with no variables; it only exposes its root layout.
 */
public final class ViewholderEmptyCommentBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    public ViewholderEmptyCommentBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

}
