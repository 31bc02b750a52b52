/*
 * Abstract binding base for a list layout with an included error layout, a progress bar and a
 * RecyclerView. The 1 passed to ViewDataBinding reserves one observed field, and the subclass uses
 * it to watch the included error binding.
 */
package com.tortario.qanda.community.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;

public abstract class FragSelectCategoryBinding extends ViewDataBinding {

  public final LayoutErrorBinding layoutError;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public FragSelectCategoryBinding(Object _bindingComponent, View _root, LayoutErrorBinding layoutError,
      ProgressBar progressBar, RecyclerView recyclerView) {
    super(_bindingComponent, _root, 1);
    this.layoutError = layoutError;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }
}
