/*
 * Connects LoginEmailActivity's fields to views in its layout and routes clicks on the login and
 * find-password views to performLogin and findPassword. The two clickable views are kept in fields
 * so unbind can detach their listeners as well as null the activity's fields.
 */
package com.tortario.qanda.presenetation.loading;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortario.baseapp.R;
import com.tortario.baseapp.view.CButton;
import com.tortario.baseapp.view.CEditText;

public class LoginEmailActivity_ViewBinding implements Unbinder {
  private LoginEmailActivity target;

  private View view2131361899;

  private View view2131361892;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * layout.
   */
  @UiThread
  public LoginEmailActivity_ViewBinding(LoginEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginEmailActivity_ViewBinding(final LoginEmailActivity target, View source) {
    this.target = target;

    View view;
    // toolbar_title is resolved from com.tortario.baseapp.R, while the other ids come from
    // com.tortario.qanda.R.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editEmail = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.edit_email, "field 'editEmail'", CEditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.edit_password, "field 'editPassword'", CEditText.class);
    // findRequiredView throws if the id is absent, and castView throws if the view is not a
    // CButton, so a wrong layout fails here instead of later.
    view = Utils.findRequiredView(source, com.tortario.qanda.R.id.btn_login, "field 'btnLogin' and method 'performLogin'");
    target.btnLogin = Utils.castView(view, com.tortario.qanda.R.id.btn_login, "field 'btnLogin'", CButton.class);
    view2131361899 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its posted
    // reset, which keeps rapid repeat taps from calling performLogin twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performLogin();
      }
    });
    view = Utils.findRequiredView(source, com.tortario.qanda.R.id.btn_find_password, "field 'btnFindPassword' and method 'findPassword'");
    target.btnFindPassword = Utils.castView(view, com.tortario.qanda.R.id.btn_find_password, "field 'btnFindPassword'", TextView.class);
    view2131361892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findPassword(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginEmailActivity target = this.target;
    // After the first unbind target is null, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.editEmail = null;
    target.editPassword = null;
    target.btnLogin = null;
    target.btnFindPassword = null;

    // Removing the listeners drops the references to the activity that the views held through
    // them.
    view2131361899.setOnClickListener(null);
    view2131361899 = null;
    view2131361892.setOnClickListener(null);
    view2131361892 = null;
  }
}
