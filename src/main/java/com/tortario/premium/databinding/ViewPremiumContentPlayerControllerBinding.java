package com.tortario.premium.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the premium content player's controller (view_premium_content_player_controller.xml, the
 * player view's controller layout): holds no view references; getRoot() is its only member.
 */
public final class ViewPremiumContentPlayerControllerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ViewPremiumContentPlayerControllerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPremiumContentPlayerControllerBinding bind(@NonNull View rootView) {
    return new ViewPremiumContentPlayerControllerBinding((FrameLayout) rootView);
  }
}
