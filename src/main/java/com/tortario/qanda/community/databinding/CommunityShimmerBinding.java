/*
 * Declares the shimmer frame and the nullable loading flag of a data-bound layout, and provides
 * static factories that build the concrete binding. Every inflate overload ends in inflateInternal
 * with R.layout.community_shimmer. Both bind overloads go through the base bind with the same
 * layout id. The overloads without a component pass the default component from DataBindingUtil,
 * and setting the flag is left to the subclass.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.tortario.qanda.community.R;

/**
 * Binding of the shimmer placeholder that covers a community post list while it loads.
 */
public abstract class CommunityShimmerBinding extends ViewDataBinding {
  @NonNull
  public final ShimmerFrameLayout shimmerFrame;

  /**
   * Boxed, so it may be null; CommunityShimmerBindingImpl unboxes null as false.
   */
  @Nullable
  protected Boolean mIsLoading;

  /**
   * Protected, so only subclasses construct it; they pass their observed-field count through to
   * the base class.
   */
  protected CommunityShimmerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShimmerFrameLayout shimmerFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shimmerFrame = shimmerFrame;
  }

  public abstract void setIsLoading(@Nullable Boolean isLoading);

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static CommunityShimmerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the component overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommunityShimmerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommunityShimmerBinding>inflateInternal(inflater, R.layout.community_shimmer, root, attachToRoot, component);
  }

  @NonNull
  public static CommunityShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommunityShimmerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and no attach, so the returned root has no layout parent.
    return ViewDataBinding.<CommunityShimmerBinding>inflateInternal(inflater, R.layout.community_shimmer, null, false, component);
  }

  public static CommunityShimmerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommunityShimmerBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the base class can pick the binding that matches the view.
    return (CommunityShimmerBinding) bind(component, view, R.layout.community_shimmer);
  }
}
