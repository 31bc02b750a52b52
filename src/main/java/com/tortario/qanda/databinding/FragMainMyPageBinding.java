/*
 * An abstract data binding for the frag_main_my_page layout. It exposes the image, the constraint
 * container, the list, the progress bar, the toolbar and the included error layout's binding as
 * final fields. The concrete subclass fills these from its mapped views. inflate builds the
 * binding through inflateInternal with the default binding component.
 */
package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;

public abstract class FragMainMyPageBinding extends ViewDataBinding {
  /**
   * This is a blank final, so the static block is its one assignment, and it always holds 0.
   */
  public static final int DEFAULT_VALUE;

  public final ImageView imageView;

  public final ConstraintLayout constraintLayout;

  public final LayoutErrorBinding error;

  public final RecyclerView list;

  public final ProgressBar progressLoading;

  public final Toolbar toolbar;

  static {
    DEFAULT_VALUE = 0;
  }

  public FragMainMyPageBinding(Object _bindingComponent, View _root,
      ImageView imageView, ConstraintLayout constraintLayout,
      LayoutErrorBinding error, RecyclerView list, ProgressBar progressLoading,
      Toolbar toolbar) {
    // One observable local field: the included error layout, which is local field id 0 in the
    // Impl's onFieldChange.
    super(_bindingComponent, _root, 1);
    this.imageView = imageView;
    this.constraintLayout = constraintLayout;
    this.error = error;
    this.list = list;
    this.progressLoading = progressLoading;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragMainMyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root may be null and only supplies layout parameters. The
    // returned binding is created by the default component for this layout.
    return ViewDataBinding.inflateInternal(inflater, com.tortario.qanda.R.layout.frag_main_my_page,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
