/*
 * This is the abstract binding base for the premium content player layout. It holds final
 * references to nine views that the implementation constructor takes from its mapped slot array.
 * It observes no fields and has no variables. inflate() creates it from the layout with no parent
 * view and the default binding component.
 */
package com.tortario.premium.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.tortario.premium.R;
import com.tortario.qanda.baseapp.ui.player.doubleTap.DoubleTapPlayerView;
import com.tortario.qanda.baseapp.ui.player.doubleTap.PlayerDoubleTapOverlayView;

/**
 * Binding for the player layout: the player and its double-tap overlay, a thumbnail, a title, a
 * card, a bottom sheet and the paywall banner over the player (containerPaywallBanner).
 */
public abstract class ActvPremiumContentPlayerBinding extends ViewDataBinding {
  public static final int NONE;

    @NonNull
  public final LinearLayout bottomSheetLayout;

    @NonNull
  public final MaterialCardView cardView;

    @NonNull
  public final PlayerDoubleTapOverlayView doubleTapOverlay;

    @NonNull
  public final CoordinatorLayout containerPaywallBanner;

    @NonNull
  public final FrameLayout playerFrame;

    @NonNull
  public final DoubleTapPlayerView playerView;

    @NonNull
  public final CoordinatorLayout rootLayout;

    @NonNull
  public final ImageView thumbnailImage;

    @NonNull
  public final TextView titleText;

  static {
    NONE = 0;
  }

  /**
   * The views arrive from the implementation's slot array; the close image has a slot but no field
   * here.
   */
  public ActvPremiumContentPlayerBinding(Object _bindingComponent, View _root,
      CoordinatorLayout rootLayout, FrameLayout playerFrame, LinearLayout bottomSheetLayout,
      CoordinatorLayout containerPaywallBanner, ImageView thumbnailImage, TextView titleText, MaterialCardView cardView,
      DoubleTapPlayerView playerView, PlayerDoubleTapOverlayView doubleTapOverlay) {
    // The 0 means no observed fields; the implementation's onFieldChange() always returns false.
    super(_bindingComponent, _root, 0);
    // The fields are final and assigned only in this constructor, each from the matching
    // parameter.
    this.rootLayout = rootLayout;
    this.playerFrame = playerFrame;
    this.bottomSheetLayout = bottomSheetLayout;
    this.containerPaywallBanner = containerPaywallBanner;
    this.thumbnailImage = thumbnailImage;
    this.titleText = titleText;
    this.cardView = cardView;
    this.playerView = playerView;
    this.doubleTapOverlay = doubleTapOverlay;
  }

  @NonNull
  public static ActvPremiumContentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToParent false, so the caller attaches the returned
    // root view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.actv_premium_content_player, null, false, DataBindingUtil.getDefaultComponent());
  }
}
