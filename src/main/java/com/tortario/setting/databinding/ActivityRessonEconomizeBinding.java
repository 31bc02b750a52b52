/*
 * Declares the data-binding class for the study-economize screen's ticker, food views and submit
 * button. inflate goes through ViewDataBinding.inflateInternal, which builds the concrete subclass
 * for activity_resson_economize. It has no bind method and no missing-view check of its own,
 * unlike the plain view bindings.
 */
package com.tortario.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.baseapp.ui.CButton;
import com.tortario.qanda.baseapp.ui.wheelSpinner.TickerView;
import com.tortario.setting.R;

/**
 * The study-economize screen: the amount saved (a ticker), the food it buys with its picture,
 * name, description and info, and the submit button.
 */
public abstract class ActivityRessonEconomizeBinding extends ViewDataBinding {
  @NonNull
  public final CButton btnSubmit;

  @NonNull
  public final TickerView studyEconomizePrice;

  @NonNull
  public final ImageView ivFood;

  @NonNull
  public final TextView studyEconomizeFoodDesc;

  @NonNull
  public final TextView studyEconomizeFoodInfo;

  @NonNull
  public final TextView studyEconomizeFoodName;

  /**
   * The views are stored as passed in, with no null checks; the concrete subclass supplies them.
   */
  public ActivityRessonEconomizeBinding(Object _bindingComponent, View _root, CButton btnSubmit,
      TickerView studyEconomizePrice, ImageView ivFood, TextView studyEconomizeFoodDesc,
      TextView studyEconomizeFoodInfo, TextView studyEconomizeFoodName) {
    // The 0 is the number of observable fields the binding tracks, so this binding registers none.
    super(_bindingComponent, _root, 0);
    this.btnSubmit = btnSubmit;
    this.studyEconomizePrice = studyEconomizePrice;
    this.ivFood = ivFood;
    this.studyEconomizeFoodDesc = studyEconomizeFoodDesc;
    this.studyEconomizeFoodInfo = studyEconomizeFoodInfo;
    this.studyEconomizeFoodName = studyEconomizeFoodName;
  }

  @NonNull
  public static ActivityRessonEconomizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRessonEconomizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default binding component is passed along, and the root is attached only when
    // attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_resson_economize, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
