package com.tortario.qanda.community.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c5.j;

import com.tortario.qanda.community.ui.viewmodel.WriteCommunityViewModel;

/**
 * Base binding for the hashtag loading row. The implementation rebuilds loadingText from the view
 * model's tag input.
 */
public abstract class ViewholderHashtagLoadingBinding extends j {
  public ViewholderHashtagLoadingBinding(Object _bindingComponent, View _root,
      TextView loadingText) {
    super(1, _root, _bindingComponent);
    this.loadingText = loadingText;
  }

  public static final int DEFAULT_VALUE = 0;

  @NonNull
  public final TextView loadingText;

  public abstract void setViewModel(@Nullable WriteCommunityViewModel viewModel);

  public WriteCommunityViewModel viewModel;
}
