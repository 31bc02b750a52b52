/*
 * Fills the view fields of a LoginMegaStudyActivity from its layout and clears them again on
 * unbind. Only fields are bound here. The activity attaches its own click listeners after binding,
 * so unbind has no listeners to remove. Each lookup fails at once if a view is missing or has the
 * wrong type.
 */
package com.tortario.qanda.presenetation.loading;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.baseapp.view.CButton;
import com.tortario.baseapp.view.CEditText;
import com.tortario.qanda.R;

public class LoginMegaStudyActivity_ViewBinding implements Unbinder {
  private LoginMegaStudyActivity target;

  @UiThread
  public LoginMegaStudyActivity_ViewBinding(LoginMegaStudyActivity target) {
    // Searching from the decor view covers the whole activity window, including the toolbar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginMegaStudyActivity_ViewBinding(LoginMegaStudyActivity target, View source) {
    this.target = target;

    target.etxtAccount = Utils.findRequiredViewAsType(source, R.id.etxtAccount, "field 'etxtAccount'", CEditText.class);
    target.etxtPassword = Utils.findRequiredViewAsType(source, R.id.etxtPassword, "field 'etxtPassword'", CEditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", CButton.class);
    target.btnFindAccount = Utils.findRequiredViewAsType(source, R.id.btnFindAccount, "field 'btnFindAccount'", TextView.class);
    target.btnFindPassword = Utils.findRequiredViewAsType(source, R.id.btnFindPassword, "field 'btnFindPassword'", TextView.class);
    // The title view id belongs to the base library's resources, not this app's R class.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, com.tortario.baseapp.R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginMegaStudyActivity target = this.target;
    // Calling unbind twice throws; the null target is the only marker that the bindings were
    // cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.etxtAccount = null;
    target.etxtPassword = null;
    target.btnLogin = null;
    target.btnFindAccount = null;
    target.btnFindPassword = null;
    target.toolbarTitle = null;
    target.toolbar = null;
  }
}
