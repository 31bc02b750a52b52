/*
 * Declares typed references to the notification screen's views and a static inflate entry point. A
 * subclass finds each view in the inflated hierarchy and passes it to the constructor, which
 * stores it in a final field. Callers then reach the views without lookups. inflate hands the
 * layout to ViewDataBinding.inflateInternal with no parent and no attaching, so the caller must
 * add the returned root itself.
 */
package com.tortario.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortario.notification.R;
import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;

public abstract class ActvNotificationBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  public ActvNotificationBinding(Object bindingComponent, View root, CheckBox checkBox,
      LinearLayout containerNoContent, LayoutErrorBinding error, ConstraintLayout rootLayout,
      ImageView imageView, ProgressBar progress, TextView titleView, RecyclerView recyclerView,
      TextView subtitleView, Toolbar toolbar, TextView dateView) {
    // The 1 tells ViewDataBinding to track one observed local field; the subclass's onFieldChange
    // treats local field 0 as the included error binding.
    super(bindingComponent, root, 1);
    this.checkBox = checkBox;
    this.containerNoContent = containerNoContent;
    this.error = error;
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.progress = progress;
    this.titleView = titleView;
    this.recyclerView = recyclerView;
    this.subtitleView = subtitleView;
    this.toolbar = toolbar;
    this.dateView = dateView;
  }

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout containerNoContent;

  /**
   * error is the included layout's own binding, not a view, so its views are reached through it.
   */
  @NonNull
  public final LayoutErrorBinding error;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView dateView;

  @NonNull
  public static ActvNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing the default component means the binding uses DataBindingUtil's globally set
    // component for its adapters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.actv_notification, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
