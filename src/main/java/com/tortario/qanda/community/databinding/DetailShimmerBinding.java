/*
 * Holds a header layout, a body layout and the shimmer frame of its layout as final references,
 * set once by a subclass constructor. The binding has no data variables and observes nothing.
 */
package com.tortario.qanda.community.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class DetailShimmerBinding extends ViewDataBinding {
  @NonNull public final LinearLayout headerLayout;

  @NonNull public final LinearLayout bodyLayout;

  @NonNull public final ShimmerFrameLayout shimmerLayout;

  public DetailShimmerBinding(Object _bindingComponent, View _root,
      LinearLayout headerLayout, LinearLayout bodyLayout, ShimmerFrameLayout shimmerLayout) {
    super(_bindingComponent, _root, 0);
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.shimmerLayout = shimmerLayout;
  }
}
