package com.tortario.premium.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.j;

import com.google.android.material.button.MaterialButton;

/**
 * Views of the purchase-plan dialog; plansLayout is an included binding, and every field is set
 * once in the constructor.
 */
public abstract class DialogPremiumPurchasePlanBinding extends j {

  public static final int DEFAULT_VALUE;

  @NonNull
  public final MaterialButton purchaseButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout planPanel;

  @NonNull
  public final ViewBtnQandaPremiumPlansBinding plansLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView subtitleText;

  static {
    // Assigned in a static block, not in the declaration, so this is not a constant expression and
    // callers read it at run time.
    DEFAULT_VALUE = 0;
  }

  public DialogPremiumPurchasePlanBinding(Object _bindingComponent, View _root,
      MaterialButton purchaseButton, ConstraintLayout rootLayout, LinearLayout leftPanel,
      LinearLayout planPanel, ViewBtnQandaPremiumPlansBinding plansLayout, TextView titleText,
      TextView priceText, TextView subtitleText) {
    super(1, _root, _bindingComponent);
    this.purchaseButton = purchaseButton;
    this.rootLayout = rootLayout;
    this.leftPanel = leftPanel;
    this.planPanel = planPanel;
    this.plansLayout = plansLayout;
    this.titleText = titleText;
    this.priceText = priceText;
    this.subtitleText = subtitleText;
  }
}
