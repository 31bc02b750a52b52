/*
 * Holds the views of the purchase-plan dialog: title, description and price texts, an action
 * button, two linear layouts and a constraint layout. It also holds the nested binding of the
 * included plans-button layout. All of them are passed in through the constructor.
 */
package com.tortario.premium.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class DialogQandaPremiumPurchasePlanBinding extends ViewDataBinding {
  public final MaterialButton actionButton;

  public final ConstraintLayout rootLayout;

  public final LinearLayout firstLayout;

  public final LinearLayout secondLayout;

  /**
   * Nested binding for the included plans layout; its changes reach the parent through
   * onFieldChange.
   */
  public final ViewBtnQandaPremiumPlansBinding plansBinding;

  public final TextView titleText;

  public final TextView descriptionText;

  public final TextView priceText;

  public DialogQandaPremiumPurchasePlanBinding(Object _bindingComponent, View _root,
      MaterialButton actionButton, ConstraintLayout rootLayout,
      LinearLayout firstLayout, LinearLayout secondLayout,
      ViewBtnQandaPremiumPlansBinding plansBinding, TextView titleText, TextView priceText,
      TextView descriptionText) {
    // One observable local field, the plans binding, which the implementation watches as id 0.
    super(_bindingComponent, _root, 1);
    this.actionButton = actionButton;
    this.rootLayout = rootLayout;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.plansBinding = plansBinding;
    this.titleText = titleText;
    this.priceText = priceText;
    this.descriptionText = descriptionText;
  }
}
