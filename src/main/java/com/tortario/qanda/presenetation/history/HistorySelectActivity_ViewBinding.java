/*
 * Butter Knife binding that finds HistorySelectActivity's four views under a root view, or under
 * the window decor view by default, and assigns them to the activity's fields. unbind nulls them
 * again and can be called only once.
 */
package com.tortario.qanda.presenetation.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.baseapp.R;

public class HistorySelectActivity_ViewBinding implements Unbinder {
  private HistorySelectActivity target;

  @UiThread
  public HistorySelectActivity_ViewBinding(HistorySelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistorySelectActivity_ViewBinding(HistorySelectActivity target, View source) {
    this.target = target;

    // toolbar_title comes from the imported baseapp R class; the other ids use the qanda R class.
    // Any missing id or wrong view type throws.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarText = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistorySelectActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarText = null;
    target.toolbar = null;
    target.recyclerView = null;
  }
}
