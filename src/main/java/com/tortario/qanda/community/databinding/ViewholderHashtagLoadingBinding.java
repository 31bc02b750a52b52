/*
 * Base binding for the hashtag loading row: one loading text view and a view model whose tag input
 * the subclass shows in that text. The constructor reserves one observable slot for that input.
 * inflate passes viewholder_hashtag_loading and the default component to inflateInternal.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.community.R;

import com.tortario.qanda.community.ui.viewmodel.WriteCommunityViewModel;

public abstract class ViewholderHashtagLoadingBinding extends ViewDataBinding {
  public ViewholderHashtagLoadingBinding(Object _bindingComponent, View _root,
      TextView loadingText) {
    // The single local field is slot 0, where the subclass registers the view model's tag input.
    super(_bindingComponent, _root, 1);
    this.loadingText = loadingText;
  }

  public static final int DEFAULT_VALUE = 0;

  @NonNull
  public final TextView loadingText;

  public abstract void setViewModel(@Nullable WriteCommunityViewModel viewModel);

  /**
   * Public and written by the subclass's setViewModel; assigning it directly marks nothing dirty
   * and triggers no rebind.
   */
  public WriteCommunityViewModel viewModel;

  @NonNull
  public static ViewholderHashtagLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_hashtag_loading, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
