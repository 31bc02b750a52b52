/*
 * Binds FeedFragment's four view fields by their layout ids when constructed, and clears them
 * again on unbind.
 */
package com.tortario.qanda.presenetation.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class FeedFragment_ViewBinding implements Unbinder {
  private FeedFragment target;

  @UiThread
  public FeedFragment_ViewBinding(FeedFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.loadingProgrssbar = Utils.findRequiredViewAsType(source, R.id.loading_progressbar, "field 'loadingProgrssbar'", ProgressBar.class);
    target.fabQuestion = Utils.findRequiredViewAsType(source, R.id.fab_question, "field 'fabQuestion'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedFragment target = this.target;
    // A second unbind throws, because the target reference is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, which is why scrollToTop checks
    // recyclerView before using it.
    target.recyclerView = null;
    target.swipeRefresh = null;
    target.loadingProgrssbar = null;
    target.fabQuestion = null;
  }
}
