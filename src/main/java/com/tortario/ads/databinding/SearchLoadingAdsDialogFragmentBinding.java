/*
 * Abstract data-binding base for the search-loading ads dialog. It exposes the dialog's views and
 * two nested bindings, the ad placeholder and the premium ad-removal banner. It also holds a
 * mediation key, which the subclass stores through setMediationKey and forwards to the placeholder
 * when binding.
 */
package com.tortario.ads.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.tortario.qanda.domain.advertisement.common.model.MediationKey;

public abstract class SearchLoadingAdsDialogFragmentBinding extends ViewDataBinding {

   @NonNull
   public final FrameLayout adsBody;

   @NonNull
   public final ConstraintLayout containerLayout;

   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   public final MaterialButton actionButton;

   @NonNull
   public final ImageView ivAdsPlaceholder;

   /**
    * The included placeholder binding; the subclass treats it as local field 0 and hands it the
    * mediation key.
    */
   @NonNull
   public final PlaceholderAdvertisementBinding placeholderBinding;

   /**
    * Built in the subclass by PremiumBannerBinding.bind from slot 1; that binding keeps only the
    * banner's logo and root.
    */
   @NonNull
   public final PremiumBannerBinding adsRemovalButton;

   @NonNull
   public final LinearLayout buttonBar;

   /**
    * Set by setMediationKey in the subclass, which also marks the binding dirty.
    */
   public MediationKey mediationKey;

   @NonNull
   public final LottieAnimationView loadingAnimation;

   @NonNull
   public final ShapeableImageView ivCroppedImage;

   @NonNull
   public final TextView titleView;

  public SearchLoadingAdsDialogFragmentBinding(Object _bindingComponent, View _root, TextView titleView,
      FrameLayout adsBody, PremiumBannerBinding adsRemovalButton, LinearLayout contentLayout,
      ImageView ivAdsPlaceholder, ShapeableImageView ivCroppedImage, LottieAnimationView loadingAnimation,
      ConstraintLayout containerLayout, MaterialButton actionButton,
      PlaceholderAdvertisementBinding placeholderBinding, LinearLayout buttonBar) {
    // One local field is reserved, used by the subclass for the placeholder binding.
    super(_bindingComponent, _root, 1);
    this.titleView = titleView;
    this.adsBody = adsBody;
    this.adsRemovalButton = adsRemovalButton;
    this.contentLayout = contentLayout;
    this.ivAdsPlaceholder = ivAdsPlaceholder;
    this.ivCroppedImage = ivCroppedImage;
    this.loadingAnimation = loadingAnimation;
    this.containerLayout = containerLayout;
    this.actionButton = actionButton;
    this.placeholderBinding = placeholderBinding;
    this.buttonBar = buttonBar;
  }

  public abstract void setMediationKey(MediationKey mediationKey);
}
