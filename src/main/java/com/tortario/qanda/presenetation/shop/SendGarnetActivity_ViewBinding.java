/*
 * Fills and clears the six view fields of SendGarnetActivity and wires btn_send to its send
 * method. The one-argument constructor searches from the window's decor view, and a missing or
 * mistyped required view throws with the field named in the message. The button view is kept in
 * view2131361914 so that unbind can detach its click listener after nulling the field references.
 */
package com.tortario.qanda.presenetation.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortario.baseapp.R;
import com.tortario.baseapp.view.NumberPickerLayout;

public class SendGarnetActivity_ViewBinding implements Unbinder {
  private SendGarnetActivity target;

  private View view2131361914;

  @UiThread
  public SendGarnetActivity_ViewBinding(SendGarnetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendGarnetActivity_ViewBinding(final SendGarnetActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The button is looked up once as a plain View, then cast for the field, and that same View
    // receives the listener.
    view = Utils.findRequiredView(source, com.tortario.qanda.R.id.btn_send, "field 'btnSend' and method 'send'");
    target.btnSend = Utils.castView(view, com.tortario.qanda.R.id.btn_send, "field 'btnSend'", Button.class);
    view2131361914 = view;
    // DebouncingOnClickListener ignores further clicks until a reset it posts to the main thread
    // runs, so a fast double tap normally calls send once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.send();
      }
    });
    target.txtvTeacher = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.txtv_teacher, "field 'txtvTeacher'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.edit, "field 'edit'", EditText.class);
    target.numberpicker = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.numberpicker, "field 'numberpicker'", NumberPickerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendGarnetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running again.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.btnSend = null;
    target.txtvTeacher = null;
    target.edit = null;
    target.numberpicker = null;

    // Removing the listener drops the button's reference to the old target before the stored view
    // is released.
    view2131361914.setOnClickListener(null);
    view2131361914 = null;
  }
}
