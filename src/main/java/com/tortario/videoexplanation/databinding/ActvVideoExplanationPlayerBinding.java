package com.tortario.videoexplanation.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.baseapp.ui.player.doubleTap.DoubleTapPlayerView;

/**
 * Binding for the player activity layout: the included paywall binding plus the player view.
 */
public abstract class ActvVideoExplanationPlayerBinding extends ViewDataBinding {
  @NonNull
  public final ViewVideoExplanationPlayerPaywallBinding paywallBinding;

  @NonNull
  public final DoubleTapPlayerView playerView;

  public ActvVideoExplanationPlayerBinding(Object _bindingComponent, View _root,
      ViewVideoExplanationPlayerPaywallBinding paywallBinding, DoubleTapPlayerView playerView) {
    // Passes 1, while the other bindings here pass 0. The Impl's onFieldChange handles local field
    // 0, which is the paywall binding.
    super(_bindingComponent, _root, 1);
    this.paywallBinding = paywallBinding;
    this.playerView = playerView;
  }
}
