/*
 * Binds the notice screen's views into a ViewNoticeActivity. The constructor finds the toolbar
 * title, toolbar, title and date text views and the web view in a source view, and stores each one
 * in the activity's field. unbind sets those fields back to null. The one-argument constructor
 * uses the window's decor view as the source.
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

public class ViewNoticeActivity_ViewBinding implements Unbinder {
  private ViewNoticeActivity target;

  @UiThread
  public ViewNoticeActivity_ViewBinding(ViewNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewNoticeActivity_ViewBinding(ViewNoticeActivity target, View source) {
    this.target = target;

    // The toolbar_title id comes from the baseapp R and the other ids come from the qanda R. Each
    // lookup fails with an exception naming the field if the view is missing or is not of the
    // given type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtvTitle = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.txtv_title, "field 'txtvTitle'", TextView.class);
    target.txtvDate = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.txtv_date, "field 'txtvDate'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewNoticeActivity target = this.target;
    // A second unbind throws, because the first unbind nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.txtvTitle = null;
    target.txtvDate = null;
    target.webview = null;
  }
}
