/*
 * Holds typed references to the views of one layout, among them a player view, an ad view,
 * progress indicators, buttons and text views, plus a slot for a SearchVideoViewModel. A concrete
 * subclass passes every view to the constructor. The constructor calls the ViewDataBinding
 * constructor first and then stores each argument in its matching final field. setViewModel is
 * abstract, so the subclass supplies all behaviour beyond holding references.
 */
package com.tortario.ads.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.tortario.qanda.advertisement.search.ui.SearchVideoViewModel;
import com.tortario.qanda.baseapp.ui.CircleImageView;

import tv.melsadex.sdk.renderer.InReadAdView;

public abstract class SearchLoadingPortraitVideoFragmentBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout adContainer;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final MaterialCardView videoCard;

  /**
   * This field is typed as another binding class rather than as a view, so code reaches what that
   * binding exposes through this object.
   */
  @NonNull
  public final PremiumBannerBinding premiumBanner;

  @NonNull
  public final TextView topTitleText;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ConstraintLayout loadingContainer;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final InReadAdView inReadAdView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final ConstraintLayout videoLayout;

  @NonNull
  public final StyledPlayerView videoPlayer;

  /**
   * This field is neither final nor assigned by the constructor, so it holds null until some code
   * assigns it.
   */
  public SearchVideoViewModel mViewModel;

  /**
   * Arguments bind by position only. The parameter order differs from the field order, and several
   * parameters share a type: four ConstraintLayouts, four TextViews, two FrameLayouts, two Buttons
   * and three Views including the root. Swapping two of a kind still compiles but stores the wrong
   * view in each field.
   */
  public SearchLoadingPortraitVideoFragmentBinding(Object _bindingComponent, View _root,
      PremiumBannerBinding premiumBanner, Button skipButton, ConstraintLayout adContainer,
      MaterialCardView videoCard, CircularProgressIndicator progressIndicator,
      FrameLayout playerContainer, FrameLayout adFrame, CircleImageView avatarImage,
      ProgressBar loadingBar, LottieAnimationView loadingAnimation, ImageView thumbnailImage,
      StyledPlayerView videoPlayer, ConstraintLayout loadingContainer, Button actionButton,
      InReadAdView inReadAdView, ConstraintLayout footerLayout, TextView titleText,
      TextView topTitleText, TextView messageText, TextView countdownText,
      ConstraintLayout videoLayout, View topDivider, View bottomDivider) {
    // Passes the binding component, the root and its 2 observed fields to the superclass before any field below is
    // assigned.
    super(_bindingComponent, _root, 2);
    // Each argument is stored as given; the @NonNull annotations do no runtime check, so a null
    // would be kept as is.
    this.premiumBanner = premiumBanner;
    this.skipButton = skipButton;
    this.adContainer = adContainer;
    this.videoCard = videoCard;
    this.progressIndicator = progressIndicator;
    this.playerContainer = playerContainer;
    this.adFrame = adFrame;
    this.avatarImage = avatarImage;
    this.loadingBar = loadingBar;
    this.loadingAnimation = loadingAnimation;
    this.thumbnailImage = thumbnailImage;
    this.videoPlayer = videoPlayer;
    this.loadingContainer = loadingContainer;
    this.actionButton = actionButton;
    this.inReadAdView = inReadAdView;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.topTitleText = topTitleText;
    this.messageText = messageText;
    this.countdownText = countdownText;
    this.videoLayout = videoLayout;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  /**
   * This method is abstract, so storing the model and any view updates it triggers come from the
   * subclass.
   */
  public abstract void setViewModel(SearchVideoViewModel viewModel);
}
