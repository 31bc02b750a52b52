package com.tortario.qanda.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import c5.j;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class ShimmerProfileCommentBinding extends j {


    @NonNull
    public final ShimmerFrameLayout shimmerLayout;
  public ShimmerProfileCommentBinding(Object bindingComponent, View root
        , ShimmerFrameLayout shimmerLayout
        ) {
        // Passes 0 because there are no observed fields; the subclass's q() always returns false.
        super(0, root, bindingComponent);
        this.shimmerLayout = shimmerLayout;
    }
}
