/*
 * Declares the data-bound loading row of a paged list, whose progress bar and retry button take
 * their visibility from a single paging LoadState.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import androidx.databinding.ViewDataBinding;

import androidx.paging.LoadState;

import com.tortario.qanda.community.R;

public abstract class ViewholderLoadingBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  static {
    // Zero matches the count passed to the superclass, because the layout observes no fields.
    LOCAL_FIELD_COUNT = 0;
  }

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageButton retryButton;

  /**
   * Kept here for getViewState; the generated subclass's setViewState writes it and schedules a
   * rebind.
   */
  public LoadState mViewState;

  public ViewholderLoadingBinding(Object _bindingComponent, View _root,
      ProgressBar progressBar, ImageButton retryButton) {
    super(_bindingComponent, _root, 0);
    this.progressBar = progressBar;
    this.retryButton = retryButton;
  }

  public abstract void setViewState(@Nullable LoadState viewState);

  @Nullable
  public LoadState getViewState() {
    return mViewState;
  }

  @NonNull
  public static ViewholderLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the loading layout through the default binding component; the library returns the
    // binding generated for that layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_loading, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }

}
