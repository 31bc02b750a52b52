package com.tortario.qanda.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tortario.qanda.community.ui.widget.CommunityEmptyView;

import viewbinding.ViewBinding;

/**
 * Plain view binding exposing the root layout and the CommunityEmptyView inside it. It has no data
 * variables to bind.
 */
public final class ViewholderEmptyFeedListBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CommunityEmptyView emptyView;

    public ViewholderEmptyFeedListBinding(@NonNull ConstraintLayout rootView, @NonNull CommunityEmptyView emptyView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

}
