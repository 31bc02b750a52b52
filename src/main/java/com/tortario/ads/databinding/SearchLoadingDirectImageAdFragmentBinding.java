package com.tortario.ads.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The direct image ad shown while a search loads: the ad's frame, the countdown bar with its seconds, and the close
 * button with its label. The layout binds no variables.
 */
public abstract class SearchLoadingDirectImageAdFragmentBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout adsBody;

  @NonNull
  public final LinearLayout progressBarContainer;

  @NonNull
  public final ProgressBar timeProgressBar;

  @NonNull
  public final TextView tvRemainingTime;

  @NonNull
  public final LinearLayout btnClose;

  @NonNull
  public final TextView tvCloseButton;

  protected SearchLoadingDirectImageAdFragmentBinding(Object _bindingComponent, View _root, FrameLayout adsBody,
      LinearLayout progressBarContainer, ProgressBar timeProgressBar, TextView tvRemainingTime, LinearLayout btnClose,
      TextView tvCloseButton) {
    super(_bindingComponent, _root, 0);
    this.adsBody = adsBody;
    this.progressBarContainer = progressBarContainer;
    this.timeProgressBar = timeProgressBar;
    this.tvRemainingTime = tvRemainingTime;
    this.btnClose = btnClose;
    this.tvCloseButton = tvCloseButton;
  }
}
