/*
 * Connects a LoginExistActivity to the views in its layout and later disconnects them. The
 * constructors look up each required view by id and store it in the activity's fields. They also
 * attach debounced click listeners that forward taps on the Facebook and Google buttons to
 * loginFacebook and googleSignIn. unbind may be called only once; it clears the fields and
 * listeners so the views stop referencing the activity.
 */
package com.tortario.qanda.presenetation.loading;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.tortario.baseapp.view.CButton;
import com.tortario.qanda.R;

public class LoginExistActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind call is detected.
   */
  private LoginExistActivity target;

  /**
   * Kept so unbind can remove the click listener attached in the constructor; btnGoogleView serves
   * the same purpose for the Google button.
   */
  private View btnFacebookView;

  private View btnGoogleView;

  @UiThread
  public LoginExistActivity_ViewBinding(LoginExistActivity target) {
    // Searches from the window's decor view, so any view in the activity's whole layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginExistActivity_ViewBinding(final LoginExistActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws at once if the id is missing or the view has another type, so a
    // layout change fails here instead of later as a null field.
    target.btnHiddenFacebookLogin = Utils.findRequiredViewAsType(source, R.id.btnHiddenFacebookLoginNew, "field 'btnHiddenFacebookLogin'", LoginButton.class);
    view = Utils.findRequiredView(source, R.id.btn_facebook, "field 'btnFacebook' and method 'loginFacebook'");
    target.btnFacebook = Utils.castView(view, R.id.btn_facebook, "field 'btnFacebook'", CButton.class);
    btnFacebookView = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled, so a quick double tap calls loginFacebook once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginFacebook(p0);
      }
    });
    target.btnMegaStudy = Utils.findRequiredViewAsType(source, R.id.btn_megaStudy, "field 'btnMegaStudy'", CButton.class);
    target.btnEmail = Utils.findRequiredViewAsType(source, R.id.btn_email, "field 'btnEmail'", CButton.class);
    // The title id comes from the base library's resources, not this app's R class.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, com.tortario.baseapp.R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.icQanda = Utils.findRequiredViewAsType(source, R.id.ic_qanda, "field 'icQanda'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_google, "field 'btnGoogle' and method 'googleSignIn'");
    target.btnGoogle = Utils.castView(view, R.id.btn_google, "field 'btnGoogle'", CButton.class);
    btnGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.googleSignIn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginExistActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.btnHiddenFacebookLogin = null;
    target.btnFacebook = null;
    target.btnMegaStudy = null;
    target.btnEmail = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.icQanda = null;
    target.btnGoogle = null;

    // Removing the listeners releases the anonymous classes, which hold the final target
    // reference.
    btnFacebookView.setOnClickListener(null);
    btnFacebookView = null;
    btnGoogleView.setOnClickListener(null);
    btnGoogleView = null;
  }
}
