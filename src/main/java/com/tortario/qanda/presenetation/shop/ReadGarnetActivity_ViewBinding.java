/*
 * Fills and clears the eight view fields that ReadGarnetActivity declares with @BindView. The
 * one-argument constructor uses the window's decor view as the search root, so it only finds views
 * after setContentView. Each findRequiredViewAsType call throws if the id is missing or the view
 * has another class, and its description string names the field in that message.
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

public class ReadGarnetActivity_ViewBinding implements Unbinder {
  private ReadGarnetActivity target;

  @UiThread
  public ReadGarnetActivity_ViewBinding(ReadGarnetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadGarnetActivity_ViewBinding(ReadGarnetActivity target, View source) {
    this.target = target;

    // toolbar_title resolves through the imported com.tortario.baseapp.R, matching the activity's
    // @BindView, while the other ids are qualified with com.tortario.qanda.R.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarText = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtvStudent = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.txtv_student, "field 'txtvStudent'", TextView.class);
    target.txtvCreatedAt = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.txtv_created_at, "field 'txtvCreatedAt'", TextView.class);
    target.txtv_received_at = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.txtv_received_at, "field 'txtv_received_at'", TextView.class);
    target.txtvMessage = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.txtv_message, "field 'txtvMessage'", TextView.class);
    target.txtv_reply = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.txtv_reply, "field 'txtv_reply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadGarnetActivity target = this.target;
    // The target reference is cleared before the fields, so a second unbind throws instead of
    // nulling them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarText = null;
    target.toolbar = null;
    target.txtvStudent = null;
    target.txtvCreatedAt = null;
    target.txtv_received_at = null;
    target.txtvMessage = null;
    target.txtv_reply = null;
  }
}
