/*
 * Abstract data-binding class for the plan-buttons layout. It exposes the container, the three
 * plan buttons and, for each plan, four text views for title, price, monthly price and discount. A
 * subclass passes the views through the public constructor in a fixed order. bind casts the result
 * of binding a view of this layout with DataBindingUtil's default component.
 */
package com.tortario.premium.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortario.premium.R;

/**
 * Binding of view_btn_qanda_premium_plans.xml, the three plan buttons (12, 6 and 1 months) of the
 * purchase-plan sheet, each with its title, price, monthly price and discount. Written from its
 * callers (PremiumPurchasePlanDialogFragment and ViewBtnQandaPremiumPlansBindingImpl).
 */
public abstract class ViewBtnQandaPremiumPlansBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout plansContainer;
  @NonNull
  public final LinearLayout yearPlanButton;
  @NonNull
  public final LinearLayout halfYearPlanButton;
  @NonNull
  public final LinearLayout monthPlanButton;
  @NonNull
  public final TextView yearPlanTitleText;
  @NonNull
  public final TextView yearPlanPriceText;
  @NonNull
  public final TextView yearPlanMonthlyPriceText;
  @NonNull
  public final TextView yearPlanDiscountText;
  @NonNull
  public final TextView halfYearPlanTitleText;
  @NonNull
  public final TextView halfYearPlanPriceText;
  @NonNull
  public final TextView halfYearPlanMonthlyPriceText;
  @NonNull
  public final TextView halfYearPlanDiscountText;
  @NonNull
  public final TextView monthPlanTitleText;
  @NonNull
  public final TextView monthPlanPriceText;
  @NonNull
  public final TextView monthPlanMonthlyPriceText;
  @NonNull
  public final TextView monthPlanDiscountText;

  /**
   * Argument order matters: the container comes first, then the year, half-year and month buttons.
   * Then come the texts, grouped by plan in the same order and within each plan as title, price,
   * monthly price, discount. Swapping two TextView arguments still compiles but wires the wrong
   * field.
   */
  public ViewBtnQandaPremiumPlansBinding(Object _bindingComponent, View _root,
      LinearLayout plansContainer, LinearLayout yearPlanButton, LinearLayout halfYearPlanButton,
      LinearLayout monthPlanButton, TextView yearPlanTitleText, TextView yearPlanPriceText,
      TextView yearPlanMonthlyPriceText, TextView yearPlanDiscountText,
      TextView halfYearPlanTitleText, TextView halfYearPlanPriceText,
      TextView halfYearPlanMonthlyPriceText, TextView halfYearPlanDiscountText,
      TextView monthPlanTitleText, TextView monthPlanPriceText,
      TextView monthPlanMonthlyPriceText, TextView monthPlanDiscountText) {
    // The 0 is the count of observable local fields, so this binding tracks none.
    super(_bindingComponent, _root, 0);
    this.plansContainer = plansContainer;
    this.yearPlanButton = yearPlanButton;
    this.halfYearPlanButton = halfYearPlanButton;
    this.monthPlanButton = monthPlanButton;
    this.yearPlanTitleText = yearPlanTitleText;
    this.yearPlanPriceText = yearPlanPriceText;
    this.yearPlanMonthlyPriceText = yearPlanMonthlyPriceText;
    this.yearPlanDiscountText = yearPlanDiscountText;
    this.halfYearPlanTitleText = halfYearPlanTitleText;
    this.halfYearPlanPriceText = halfYearPlanPriceText;
    this.halfYearPlanMonthlyPriceText = halfYearPlanMonthlyPriceText;
    this.halfYearPlanDiscountText = halfYearPlanDiscountText;
    this.monthPlanTitleText = monthPlanTitleText;
    this.monthPlanPriceText = monthPlanPriceText;
    this.monthPlanMonthlyPriceText = monthPlanMonthlyPriceText;
    this.monthPlanDiscountText = monthPlanDiscountText;
  }

  /**
   * The view must come from view_btn_qanda_premium_plans, or the cast to this type can fail.
   */
  public static ViewBtnQandaPremiumPlansBinding bind(@NonNull View view) {
    return (ViewBtnQandaPremiumPlansBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_btn_qanda_premium_plans);
  }
}
