/*
 * Declares the binding for the badge layout, exposing the included error layout, the progress bar
 * and the recycler view as fields the subclass constructor fills.
 */
package com.tortario.badge.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;

public abstract class ActvBadgeBinding extends ViewDataBinding {

  public final LayoutErrorBinding layoutError;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public ActvBadgeBinding(View _root, ProgressBar progressBar, RecyclerView recyclerView,
      LayoutErrorBinding layoutError, Object _bindingComponent) {
    // The 1 is the local field count, matching the single observed field (id 0) that the subclass
    // handles.
    super(_bindingComponent, _root, 1);
    this.layoutError = layoutError;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  public abstract void runBindings();
}
