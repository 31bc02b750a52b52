/*
 * Fills and clears the three toolbar view fields of GarnetAndQuestionCreditExplainActivity. The
 * one-argument constructor searches from the window's decor view, and each lookup throws if a
 * required id is absent or has another type. unbind drops the target reference first and then
 * nulls the fields.
 */
package com.tortario.qanda.presenetation.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.baseapp.R;

public class GarnetAndQuestionCreditExplainActivity_ViewBinding implements Unbinder {
  private GarnetAndQuestionCreditExplainActivity target;

  @UiThread
  public GarnetAndQuestionCreditExplainActivity_ViewBinding(
      GarnetAndQuestionCreditExplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GarnetAndQuestionCreditExplainActivity_ViewBinding(
      GarnetAndQuestionCreditExplainActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarText = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GarnetAndQuestionCreditExplainActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarText = null;
    target.toolbar = null;
  }
}
