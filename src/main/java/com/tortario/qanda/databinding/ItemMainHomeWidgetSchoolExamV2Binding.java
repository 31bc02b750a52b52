package com.tortario.qanda.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import r5.RootViewBinding;

/**
 * View binding whose ConstraintLayout root holds two nested bindings, fallBack and main. getRoot
 * returns that ConstraintLayout.
 */
public final class ItemMainHomeWidgetSchoolExamV2Binding implements RootViewBinding {
  public final ConstraintLayout rootView;

  public final ItemMainHomeWidgetSchoolExamFallBackBinding fallBackBinding;

  public final ItemMainHomeWidgetSchoolExamMainBinding mainBinding;

  public ItemMainHomeWidgetSchoolExamV2Binding(ConstraintLayout rootView,
      ItemMainHomeWidgetSchoolExamFallBackBinding fallBackBinding,
      ItemMainHomeWidgetSchoolExamMainBinding mainBinding) {
    this.rootView = rootView;
    this.fallBackBinding = fallBackBinding;
    this.mainBinding = mainBinding;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
