/*
 * A view binding that pairs a ConstraintLayout root with two nested bindings, a fallback one and a
 * main one, and returns that root from getRoot. The class declares no inflate or bind method, so
 * its constructor is the only way to build it.
 */
package com.tortario.qanda.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemMainHomeWidgetSchoolExamV2Binding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ItemMainHomeWidgetSchoolExamFallbackBinding fallBackBinding;

  public final ItemMainHomeWidgetSchoolExamMainBinding mainBinding;

  public ItemMainHomeWidgetSchoolExamV2Binding(ConstraintLayout rootView,
      ItemMainHomeWidgetSchoolExamFallbackBinding fallBackBinding,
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
