/*
 * Declares the typed view fields of the community detail screen's data-bound layout and the
 * DetailViewModel variable it binds to. A concrete subclass finds the views and passes them in
 * through the constructor, and setViewModel is its hook for supplying data. Included layouts
 * appear as their own binding objects (error, forbiddenView, shimmer), so their children are
 * reached through those rather than directly.
 */
package com.tortario.qanda.community.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.qanda.community.ui.viewmodel.DetailViewModel;

public abstract class ActivityDetailCommnunityBinding extends ViewDataBinding {
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView sendImageView;

  @NonNull
  public final ImageView attachImageView;

  @NonNull
  public final View bottomBarView;

  @NonNull
  public final LayoutErrorBinding error;

  @NonNull
  public final LayoutForbiddenViewBinding forbiddenView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final EditText commentEditText;

  @NonNull
  public final ImageView submitImageView;

  @NonNull
  public final DetailShimmerBinding shimmer;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds the model last given to setViewModel; it stays null until one is set, and the binding
   * code treats null as having no data.
   */
  public DetailViewModel mViewModel;

  public ActivityDetailCommnunityBinding(Object _bindingComponent, View _root,
      Group contentGroup, View dividerView, ImageView sendImageView, ImageView attachImageView,
      View bottomBarView, LayoutErrorBinding error, LayoutForbiddenViewBinding forbiddenView,
      ImageView backImageView, EditText commentEditText, ImageView submitImageView,
      DetailShimmerBinding shimmer, ComposeView composeView, ProgressBar progressBar) {
    // The 6 tells ViewDataBinding how many observable local fields the subclass may register; the
    // subclass uses local ids 0 through 5, so the two must stay in step.
    super(_bindingComponent, _root, 6);
    this.contentGroup = contentGroup;
    this.dividerView = dividerView;
    this.sendImageView = sendImageView;
    this.attachImageView = attachImageView;
    this.bottomBarView = bottomBarView;
    this.error = error;
    this.forbiddenView = forbiddenView;
    this.backImageView = backImageView;
    this.commentEditText = commentEditText;
    this.submitImageView = submitImageView;
    this.shimmer = shimmer;
    this.composeView = composeView;
    this.progressBar = progressBar;
  }

  /**
   * ActivityDetailCommnunityBindingImpl stores the model, marks it dirty and schedules a rebind,
   * so views change on the next binding pass rather than during the call.
   */
  public abstract void setViewModel(DetailViewModel viewModel);
}
