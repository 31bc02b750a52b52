package com.tortario.premium.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import c5.j;

import com.google.android.material.card.MaterialCardView;
import com.tortario.qanda.baseapp.ui.player.doubleTap.DoubleTapPlayerView;
import com.tortario.qanda.baseapp.ui.player.doubleTap.PlayerDoubleTapOverlayView;

/**
 * Binding for the player layout: the player and its double-tap overlay, a thumbnail, a title, a
 * card and a bottom sheet.
 */
public abstract class ActvPremiumContentPlayerBinding extends j {
  public static final int NONE;

    @NonNull
  public final LinearLayout bottomSheetLayout;

    @NonNull
  public final MaterialCardView cardView;

    @NonNull
  public final PlayerDoubleTapOverlayView doubleTapOverlay;

    @NonNull
  public final CoordinatorLayout overlayLayout;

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

  public ActvPremiumContentPlayerBinding(Object _bindingComponent, View _root,
      CoordinatorLayout rootLayout, FrameLayout playerFrame, LinearLayout bottomSheetLayout,
      CoordinatorLayout overlayLayout, ImageView thumbnailImage, TextView titleText, MaterialCardView cardView,
      DoubleTapPlayerView playerView, PlayerDoubleTapOverlayView doubleTapOverlay) {
    // The 0 means no observed fields; the implementation's q() always returns false.
    super(0, _root, _bindingComponent);
    this.rootLayout = rootLayout;
    this.playerFrame = playerFrame;
    this.bottomSheetLayout = bottomSheetLayout;
    this.overlayLayout = overlayLayout;
    this.thumbnailImage = thumbnailImage;
    this.titleText = titleText;
    this.cardView = cardView;
    this.playerView = playerView;
    this.doubleTapOverlay = doubleTapOverlay;
  }
}
