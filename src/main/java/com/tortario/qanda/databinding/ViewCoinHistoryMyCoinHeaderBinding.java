package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import c5.j;

import com.google.android.material.button.MaterialButton;

public abstract class ViewCoinHistoryMyCoinHeaderBinding extends j {

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView coinAmountText;

  @NonNull
  public final TextView coinTitleText;

  public ViewCoinHistoryMyCoinHeaderBinding(Object _bindingComponent, View _root, MaterialButton actionButton,
      TextView coinAmountText, TextView coinTitleText) {
    super(0, _root, _bindingComponent);
    this.actionButton = actionButton;
    this.coinAmountText = coinAmountText;
    this.coinTitleText = coinTitleText;
  }

}
