/*
 * Abstract data binding for the dialog_premium_purchase_plan layout, holding ten views as final
 * fields, among them plansLayout, the binding of the included plan buttons. inflate builds a new
 * view tree, while bind wraps one that is already inflated; both use the default binding
 * component.
 */
package com.tortario.premium.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.tortario.premium.R;

public abstract class DialogPremiumPurchasePlanBinding extends ViewDataBinding {

  public static final int DEFAULT_VALUE;

  @NonNull
  public final MaterialButton purchaseButton;

  /**
   * Despite its name this ConstraintLayout is not the binding's root: the subclass takes planPanel
   * from slot 0, the root.
   */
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

  @NonNull
  public final TextView btnRequestToParent;

  @NonNull
  public final LinearLayout containerFreeTrial;

  static {
    DEFAULT_VALUE = 0;
  }

  public DialogPremiumPurchasePlanBinding(Object _bindingComponent, View _root,
      MaterialButton purchaseButton, ConstraintLayout rootLayout, LinearLayout leftPanel,
      LinearLayout planPanel, ViewBtnQandaPremiumPlansBinding plansLayout, TextView titleText,
      TextView priceText, TextView subtitleText, TextView btnRequestToParent,
      LinearLayout containerFreeTrial) {
    // One observed local field: plansLayout, which the subclass watches as field 0.
    super(_bindingComponent, _root, 1);
    this.purchaseButton = purchaseButton;
    this.rootLayout = rootLayout;
    this.leftPanel = leftPanel;
    this.planPanel = planPanel;
    this.plansLayout = plansLayout;
    this.titleText = titleText;
    this.priceText = priceText;
    this.subtitleText = subtitleText;
    this.btnRequestToParent = btnRequestToParent;
    this.containerFreeTrial = containerFreeTrial;
  }

  @NonNull
  public static DialogPremiumPurchasePlanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToParent false: the returned root is not added anywhere, so the caller
    // must attach it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_premium_purchase_plan, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogPremiumPurchasePlanBinding bind(@NonNull View view) {
    // The layout id tells the library which binding to build for the given view.
    return (DialogPremiumPurchasePlanBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_premium_purchase_plan);
  }
}
