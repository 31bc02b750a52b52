/*
 * Holds the paywall layout's close button, purchase button and title view as final fields, each
 * set once by the constructor.
 */
package com.tortario.videoexplanation.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ViewVideoExplanationPlayerPaywallBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final MaterialButton purchaseButton;

  @NonNull
  public final TextView titleView;

  public ViewVideoExplanationPlayerPaywallBinding(Object _bindingComponent, View _root,
      ImageButton closeButton, MaterialButton purchaseButton,
      TextView titleView) {
    // Passes 0, matching the Impl's onFieldChange, which always returns false.
    super(_bindingComponent, _root, 0);
    // These views arrive from ViewVideoExplanationPlayerPaywallBindingImpl's slots 4, 3 and 2, in
    // that order.
    this.closeButton = closeButton;
    this.purchaseButton = purchaseButton;
    this.titleView = titleView;
  }
}
