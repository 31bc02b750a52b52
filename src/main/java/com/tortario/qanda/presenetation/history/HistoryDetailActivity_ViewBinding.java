/*
 * Butter Knife binding that finds HistoryDetailActivity's views under a root view, stores them in
 * the activity's fields, and wires the question button to askQuestion. It must be built after the
 * layout is set, because each required lookup throws if its id is missing or the view has the
 * wrong type. unbind undoes all of this and works once; a second call throws
 * IllegalStateException.
 */
package com.tortario.qanda.presenetation.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortario.baseapp.R;

public class HistoryDetailActivity_ViewBinding implements Unbinder {
  private HistoryDetailActivity target;

  /**
   * The question button is kept only so that unbind can remove its click listener.
   */
  private View view2131361909;

  @UiThread
  public HistoryDetailActivity_ViewBinding(HistoryDetailActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryDetailActivity_ViewBinding(final HistoryDetailActivity target, View source) {
    this.target = target;

    View view;
    // toolbar_title is resolved through the imported baseapp R class, while every other id names
    // the qanda R class explicitly.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbarIconsTitle = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar_icons_title, "field 'toolbarIconsTitle'", TextView.class);
    target.iconFirst = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.icon_first, "field 'iconFirst'", ImageView.class);
    target.iconSecond = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.icon_second, "field 'iconSecond'", ImageView.class);
    target.toolbarIcons = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar_icons, "field 'toolbarIcons'", Toolbar.class);
    target.containerToolbar = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.container_toolbar, "field 'containerToolbar'", RelativeLayout.class);
    target.containerToolbarIcon = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.container_toolbar_icon, "field 'containerToolbarIcon'", RelativeLayout.class);
    target.containerNoContent = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.container_no_content, "field 'containerNoContent'", RelativeLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    // The button is found as a plain View because only its listener is needed. The description
    // string is used in the error if the id is absent.
    view = Utils.findRequiredView(source, com.tortario.qanda.R.id.btn_question, "method 'askQuestion'");
    view2131361909 = view;
    // The debouncing listener ignores clicks that follow too closely on an earlier one, so a rapid
    // double tap calls askQuestion once.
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
    HistoryDetailActivity target = this.target;
    // The target is cleared first, so a repeated unbind fails fast instead of nulling fields that
    // are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.toolbarIconsTitle = null;
    target.iconFirst = null;
    target.iconSecond = null;
    target.toolbarIcons = null;
    target.containerToolbar = null;
    target.containerToolbarIcon = null;
    target.containerNoContent = null;
    target.swipeRefresh = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131361909.setOnClickListener(null);
    view2131361909 = null;
  }
}
