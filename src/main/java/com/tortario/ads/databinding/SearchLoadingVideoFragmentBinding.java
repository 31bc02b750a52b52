/*
 * Holds typed references to the views of one layout, among them a player view, a checkable mute
 * button, three material buttons, text views and progress indicators, plus a slot for a
 * SearchVideoViewModel. A concrete subclass passes every view to the constructor. The constructor
 * calls the ViewDataBinding constructor first and then stores each argument in its final field.
 * setViewModel and refreshBindings are abstract, so the subclass supplies everything beyond
 * holding references.
 */
package com.tortario.ads.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.tortario.qanda.advertisement.search.ui.SearchVideoViewModel;
import com.google.android.material.internal.CheckableImageButton;

public abstract class SearchLoadingVideoFragmentBinding extends ViewDataBinding {

  @NonNull
  public final PremiumBannerBinding premiumBanner;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final MaterialButton skipButton;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final CheckableImageButton muteButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ConstraintLayout overlayLayout;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final StyledPlayerView videoPlayer;

  /**
   * This field stays null until some code assigns it, because the constructor leaves it unset.
   */
  public SearchVideoViewModel mViewModel;

  /**
   * Arguments bind by position only: four FrameLayouts, four TextViews and three MaterialButtons
   * share types. Swapping two of a kind compiles and silently stores the wrong view in each field.
   */
  public SearchLoadingVideoFragmentBinding(Object _bindingComponent, View _root,
      PremiumBannerBinding premiumBanner, MaterialButton actionButton, LinearLayout buttonRow,
      FrameLayout adContainer, CircularProgressIndicator progressIndicator,
      FrameLayout playerContainer, CheckableImageButton muteButton, ProgressBar loadingBar,
      LottieAnimationView loadingAnimation, ConstraintLayout overlayLayout,
      StyledPlayerView videoPlayer, FrameLayout videoContainer, FrameLayout bannerContainer,
      ConstraintLayout contentLayout, MaterialButton closeButton, MaterialButton skipButton,
      TextView titleText, TextView subtitleText, TextView messageText, TextView countdownText) {
    // The 2 matches the count passed by SearchLoadingPortraitVideoFragmentBinding; both bindings
    // hold a SearchVideoViewModel.
    super(_bindingComponent, _root, 2);
    this.premiumBanner = premiumBanner;
    this.actionButton = actionButton;
    this.buttonRow = buttonRow;
    this.adContainer = adContainer;
    this.progressIndicator = progressIndicator;
    this.playerContainer = playerContainer;
    this.muteButton = muteButton;
    this.loadingBar = loadingBar;
    this.loadingAnimation = loadingAnimation;
    this.overlayLayout = overlayLayout;
    this.videoPlayer = videoPlayer;
    this.videoContainer = videoContainer;
    this.bannerContainer = bannerContainer;
    this.contentLayout = contentLayout;
    this.closeButton = closeButton;
    this.skipButton = skipButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.messageText = messageText;
    this.countdownText = countdownText;
  }

  public abstract void setViewModel(SearchVideoViewModel viewModel);

  /**
   * Only this binding declares this method, not the portrait one, so code holding this abstract
   * type can call it without knowing the subclass.
   */
  public abstract void refreshBindings();
}
