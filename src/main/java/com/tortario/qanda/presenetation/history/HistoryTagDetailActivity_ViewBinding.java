/*
 * Binds HistoryTagDetailActivity's view fields and its question-button handler by id lookups in a
 * source view, and undoes them in unbind. The one-argument constructor uses the window's decor
 * view as the source. Any missing view or wrong type makes the required-view lookup throw during
 * binding. The button is kept in view2131361909 so unbind can remove its listener. unbind works
 * once only; a second call throws because target has been cleared.
 */
package com.tortario.qanda.presenetation.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortario.baseapp.R;

public class HistoryTagDetailActivity_ViewBinding implements Unbinder {
  private HistoryTagDetailActivity target;

  private View view2131361909;

  @UiThread
  public HistoryTagDetailActivity_ViewBinding(HistoryTagDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryTagDetailActivity_ViewBinding(final HistoryTagDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // toolbar_title comes from the base-app R class that is imported here; every other id is
    // written out against the app's own R.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.containerNoContent = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.container_no_content, "field 'containerNoContent'", RelativeLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, com.tortario.qanda.R.id.btn_question, "method 'askQuestion'");
    view2131361909 = view;
    // The debouncing listener ignores a click that arrives straight after another, so a double tap
    // does not start askQuestion twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.askQuestion();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryTagDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.containerNoContent = null;
    target.swipeRefresh = null;

    // Dropping the listener stops the button from calling into an activity whose fields are now
    // null.
    view2131361909.setOnClickListener(null);
    view2131361909 = null;
  }
}
