/*
 * Wraps the feed ad placeholder, a layout whose root is itself the shimmer, by view binding. The
 * binding has no child fields; it only types the root, so callers can start or stop the shimmer.
 * inflate produces the root and bind casts it.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.tortario.qanda.community.R;

/**
 * View binding of the shimmer placeholder shown while a feed ad loads.
 */
public final class ItemFeedAdPlaceHolderBinding implements ViewBinding {
  /**
   * The whole layout is the shimmer, so the root is the only view held.
   */
  @NonNull
  private final ShimmerFrameLayout rootView;

  private ItemFeedAdPlaceHolderBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedAdPlaceHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is not attached and the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedAdPlaceHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps root as the shimmer itself, which bind's cast depends on.
    View root = inflater.inflate(R.layout.item_feed_ad_place_holder, parent, false);
    if (attachToParent) {
      // With attachToParent true a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedAdPlaceHolderBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time, so this explicit test turns a null argument into a
    // NullPointerException with a clear message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the view is not a ShimmerFrameLayout.
    return new ItemFeedAdPlaceHolderBinding((ShimmerFrameLayout) rootView);
  }
}
