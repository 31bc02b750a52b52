/*
 * Binds the withdrawal screen's toolbar, button, container and info text into a
 * UserWithDrawActivity, and routes button clicks to startWithDraw through a debouncing listener.
 * The button is also kept in its own field, so unbind can remove the listener after nulling the
 * activity's fields. unbind may run only once.
 */
package com.tortario.qanda.presenetation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortario.baseapp.R;
import com.tortario.baseapp.view.CButton;

public class UserWithDrawActivity_ViewBinding implements Unbinder {
  private UserWithDrawActivity target;

  private View view2131361919;

  /**
   * Looks every id up under the window's decor view.
   */
  @UiThread
  public UserWithDrawActivity_ViewBinding(UserWithDrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserWithDrawActivity_ViewBinding(final UserWithDrawActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another type makes construction fail.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarText = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.toolbarText2 = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar_text_2, "field 'toolbarText2'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The button is cast to CButton for the field and kept untyped for unbind.
    view = Utils.findRequiredView(source, com.tortario.qanda.R.id.btn_user_withdraw, "field 'btnUserWithdraw' and method 'startWithDraw'");
    target.btnUserWithdraw = Utils.castView(view, com.tortario.qanda.R.id.btn_user_withdraw, "field 'btnUserWithdraw'", CButton.class);
    view2131361919 = view;
    // Repeat clicks that arrive while one is being dispatched are dropped, so a double tap does
    // not request the reasons twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startWithDraw();
      }
    });
    target.containerBottom = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.containerBottom, "field 'containerBottom'", RelativeLayout.class);
    target.txtvWithdrawInfo = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.txtv_withdraw_info, "field 'txtvWithdrawInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWithDrawActivity target = this.target;
    // target is nulled on the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarText = null;
    target.toolbarText2 = null;
    target.toolbar = null;
    target.btnUserWithdraw = null;
    target.containerBottom = null;
    target.txtvWithdrawInfo = null;

    view2131361919.setOnClickListener(null);
    view2131361919 = null;
  }
}
