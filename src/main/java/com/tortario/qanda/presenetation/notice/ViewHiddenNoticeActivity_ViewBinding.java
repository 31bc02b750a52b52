/*
 * Binds the five view fields of ViewHiddenNoticeActivity and clears them again. The one-argument
 * constructor searches the window's decor view, so it only finds views after setContentView. Each
 * findRequiredViewAsType call throws if the id is missing or the view has another type, naming the
 * quoted field in the message.
 */
package com.tortario.qanda.presenetation.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.baseapp.R;

public class ViewHiddenNoticeActivity_ViewBinding implements Unbinder {
  private ViewHiddenNoticeActivity target;

  @UiThread
  public ViewHiddenNoticeActivity_ViewBinding(ViewHiddenNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewHiddenNoticeActivity_ViewBinding(ViewHiddenNoticeActivity target, View source) {
    this.target = target;

    // toolbar_title resolves through the base module's R imported above, the rest through this
    // app's R.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtvTitle = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.txtv_title, "field 'txtvTitle'", TextView.class);
    target.txtvDate = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.txtv_date, "field 'txtvDate'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHiddenNoticeActivity target = this.target;
    // unbind works once: the target is dropped and all five fields are nulled, and a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.txtvTitle = null;
    target.txtvDate = null;
    target.webview = null;
  }
}
