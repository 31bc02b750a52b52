package com.tortario.qanda.community.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import c5.ViewDataBinding;

import f6.LoadState;

/**
 * Base for the loading row that exposes the progress bar and retry button. The subclass binds the
 * load state.
 */
public abstract class ViewholderLoadingBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageButton retryButton;

  public LoadState mViewState;

  public ViewholderLoadingBinding(Object _bindingComponent, View _root,
      ProgressBar progressBar, ImageButton retryButton) {
    // Zero observable local fields, matching LOCAL_FIELD_COUNT.
    super(0, _root, _bindingComponent);
    this.progressBar = progressBar;
    this.retryButton = retryButton;
  }

  public abstract void setViewState(LoadState viewState);

}
