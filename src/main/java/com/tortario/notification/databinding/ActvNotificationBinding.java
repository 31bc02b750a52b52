package com.tortario.notification.databinding;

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

import bindingruntime.DataBindingUtils;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;

/**
 * View references for actv_notification; every field is final and assigned once in the
 * constructor.
 */
public abstract class ActvNotificationBinding extends DataBindingUtils {
  /**
   * Final and set once in the static block, so always 0.
   */
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  public ActvNotificationBinding(Object bindingComponent, View root, CheckBox checkBox,
      LinearLayout linearLayout, LayoutErrorBinding errorLayout, ConstraintLayout rootLayout,
      ImageView imageView, ProgressBar progressBar, TextView titleView, RecyclerView recyclerView,
      TextView subtitleView, Toolbar toolbar, TextView dateView) {
    super(1, root, bindingComponent);
    this.checkBox = checkBox;
    this.linearLayout = linearLayout;
    this.errorLayout = errorLayout;
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.titleView = titleView;
    this.recyclerView = recyclerView;
    this.subtitleView = subtitleView;
    this.toolbar = toolbar;
    this.dateView = dateView;
  }

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LayoutErrorBinding errorLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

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
}
