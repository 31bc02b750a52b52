/*
 * Connects AddGarnetDialog's bound fields to views in a given view tree and later clears them.
 * Each lookup goes through Utils.findRequiredViewAsType, which throws an exception naming the
 * field if an id is missing or the view has the wrong type. unbind nulls the same seven fields and
 * may run only once.
 */
package com.tortario.qanda.presenetation.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class AddGarnetDialog_ViewBinding implements Unbinder {
  private AddGarnetDialog target;

  @UiThread
  public AddGarnetDialog_ViewBinding(AddGarnetDialog target) {
    // Without an explicit view, lookups run against the dialog window's decor view, so the content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGarnetDialog_ViewBinding(AddGarnetDialog target, View source) {
    this.target = target;

    target.txtvTitle = Utils.findRequiredViewAsType(source, R.id.txtv_title, "field 'txtvTitle'", TextView.class);
    target.txtvContent = Utils.findRequiredViewAsType(source, R.id.txtv_content, "field 'txtvContent'", TextView.class);
    target.garnet1 = Utils.findRequiredViewAsType(source, R.id.garnet_1, "field 'garnet1'", Button.class);
    target.garnet2 = Utils.findRequiredViewAsType(source, R.id.garnet_2, "field 'garnet2'", Button.class);
    target.garnet3 = Utils.findRequiredViewAsType(source, R.id.garnet_3, "field 'garnet3'", Button.class);
    target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'btnPositive'", TextView.class);
    target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btn_negative, "field 'btnNegative'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGarnetDialog target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtvTitle = null;
    target.txtvContent = null;
    target.garnet1 = null;
    target.garnet2 = null;
    target.garnet3 = null;
    target.btnPositive = null;
    target.btnNegative = null;
  }
}
