/*
 * Holds the views of one coin onboarding page, passed in through the constructor: an icon, title
 * and body texts, and an action button.
 */
package com.tortario.premium.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class FragQandaPremiumOnboardingCoinPageBinding extends ViewDataBinding {
  public final MaterialButton actionButton;

  public final ImageView iconImage;

  public final TextView bodyText;

  public final TextView titleText;

  public FragQandaPremiumOnboardingCoinPageBinding(Object _bindingComponent, View _root,
      MaterialButton actionButton, ImageView iconImage, TextView bodyText,
      TextView titleText) {
    // Zero observable local fields, so nothing on this page is watched for changes.
    super(_bindingComponent, _root, 0);
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.bodyText = bodyText;
    this.titleText = titleText;
  }
}
