/*
 * Base binding for the popular feed screen layout. It exposes the chip row and its scroll view, a
 * spacer, a ViewPager2 pager, a progress bar and the included error layout as typed fields, filled
 * in by the subclass constructor. One observable field is declared, which the subclass uses to
 * track the included error binding.
 */
package com.tortario.qanda.community.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.chip.ChipGroup;
import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;

public abstract class ActivityPopularFeedBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  @NonNull
  public final ChipGroup chipGroup;

  /**
   * The included error layout arrives as its own binding object, so its views are reached through
   * it.
   */
  @NonNull
  public final LayoutErrorBinding error;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final HorizontalScrollView chipScrollView;

  @NonNull
  public final View spacer;

  @NonNull
  public final ViewPager2 viewPager;

  static {
    DEFAULT_VALUE = 0;
  }

  public ActivityPopularFeedBinding(Object _bindingComponent, View _root,
      ChipGroup chipGroup, LayoutErrorBinding error, ProgressBar loading,
      HorizontalScrollView chipScrollView, View spacer, ViewPager2 viewPager) {
    // The 1 reserves a single local observable field, id 0, which the subclass uses for the error
    // layout.
    super(_bindingComponent, _root, 1);
    this.chipGroup = chipGroup;
    this.error = error;
    this.loading = loading;
    this.chipScrollView = chipScrollView;
    this.spacer = spacer;
    this.viewPager = viewPager;
  }
}
