/*
 * Looks up the activity's four bound views by id, stores them in its fields, and clears them again
 * on unbind. The one-argument constructor searches the window's decor view, so the content view
 * must already be set. findRequiredViewAsType fails when a view is missing or has the wrong type,
 * naming the quoted field.
 */
package com.tortario.qanda.presenetation.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class MyFeedListActivity_ViewBinding implements Unbinder {
  private MyFeedListActivity target;

  @UiThread
  public MyFeedListActivity_ViewBinding(MyFeedListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFeedListActivity_ViewBinding(MyFeedListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, com.tortario.baseapp.R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFeedListActivity target = this.target;
    // A second unbind throws, because target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
    target.toolbarTitle = null;
    target.toolbar = null;
  }
}
