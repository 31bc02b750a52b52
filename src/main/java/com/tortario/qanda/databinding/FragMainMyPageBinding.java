package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;

/**
 * Base binding for the main my-page fragment layout. It exposes the views the fragment touches,
 * including the included error layout.
 */
public abstract class FragMainMyPageBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  public final ImageView imageView;

  public final ConstraintLayout constraintLayout;

  public final LayoutErrorBinding layoutError;

  public final RecyclerView recyclerView;

  public final ProgressBar progressBar;

  public final Toolbar toolbar;

  static {
    DEFAULT_VALUE = 0;
  }

  public FragMainMyPageBinding(Object _bindingComponent, View _root,
      ImageView imageView, ConstraintLayout constraintLayout,
      LayoutErrorBinding layoutError, RecyclerView recyclerView, ProgressBar progressBar,
      Toolbar toolbar) {
    // One observable local field: the included layoutError, which is local field id 0 in the
    // Impl's onFieldChange.
    super(_bindingComponent, _root, 1);
    this.imageView = imageView;
    this.constraintLayout = constraintLayout;
    this.layoutError = layoutError;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }
}
