package com.tortario.qanda.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class ShimmerProfileCommentBinding extends ViewDataBinding {


    @NonNull
    public final ShimmerFrameLayout shimmerLayout;
  public ShimmerProfileCommentBinding(Object bindingComponent, View root
        , ShimmerFrameLayout shimmerLayout
        ) {
        // Passes 0 because there are no observed fields; the subclass's onFieldChange() always returns false.
        super(bindingComponent, root, 0);
        this.shimmerLayout = shimmerLayout;
    }
}
