/*
 * Binds the five view fields of FreeQuestionDialog and clears them on unbind. The one-argument
 * constructor looks up views in the dialog window's decor view. The two-argument one takes any
 * root view, which lets the dialog bind against its inflated layout before setContentView.
 */
package com.tortario.qanda.presenetation.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class FreeQuestionDialog_ViewBinding implements Unbinder {
  private FreeQuestionDialog target;

  @UiThread
  public FreeQuestionDialog_ViewBinding(FreeQuestionDialog target) {
    // The decor view only holds these views once the dialog's content has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeQuestionDialog_ViewBinding(FreeQuestionDialog target, View source) {
    this.target = target;

    // Each id must exist under the source view with the named type, or the lookup throws.
    target.txtvRemainDay = Utils.findRequiredViewAsType(source, R.id.txtvRemainDay, "field 'txtvRemainDay'", TextView.class);
    target.refreshProgressBar = Utils.findRequiredViewAsType(source, R.id.refreshProgressBar, "field 'refreshProgressBar'", ProgressBar.class);
    target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'btnPositive'", TextView.class);
    target.txtvTitle = Utils.findRequiredViewAsType(source, R.id.txtv_title, "field 'txtvTitle'", TextView.class);
    target.txtvDescription = Utils.findRequiredViewAsType(source, R.id.txtv_description, "field 'txtvDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeQuestionDialog target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtvRemainDay = null;
    target.refreshProgressBar = null;
    target.btnPositive = null;
    target.txtvTitle = null;
    target.txtvDescription = null;
  }
}
