/*
 * ButterKnife view binding for the activity: the constructor finds each bound view by id under a
 * root view and stores it in the matching activity field. It also wires btn_question's click to
 * askQuestion. unbind undoes this by nulling every field and detaching that listener, and it may
 * be called only once.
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

import com.tortario.baseapp.view.CButton;
import com.tortario.qanda.R;

public class RemovableHistoryListActivity_ViewBinding implements Unbinder {
  private RemovableHistoryListActivity target;

  private View btnQuestionView;

  @UiThread
  public RemovableHistoryListActivity_ViewBinding(RemovableHistoryListActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView, which is the
    // order onCreate uses.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemovableHistoryListActivity_ViewBinding(final RemovableHistoryListActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception that names the field when the id is missing or the view
    // has the wrong type.
    target.toolbarIconsTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_icons_title, "field 'toolbarIconsTitle'", TextView.class);
    target.iconFirst = Utils.findRequiredViewAsType(source, R.id.icon_first, "field 'iconFirst'", ImageView.class);
    target.iconSecond = Utils.findRequiredViewAsType(source, R.id.icon_second, "field 'iconSecond'", ImageView.class);
    target.toolbarIcons = Utils.findRequiredViewAsType(source, R.id.toolbar_icons, "field 'toolbarIcons'", Toolbar.class);
    target.containerToolbarIcon = Utils.findRequiredViewAsType(source, R.id.container_toolbar_icon, "field 'containerToolbarIcon'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, com.tortario.baseapp.R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.toolbarText2 = Utils.findRequiredViewAsType(source, R.id.toolbar_text_2, "field 'toolbarText2'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.containerToolbarText = Utils.findRequiredViewAsType(source, R.id.container_toolbar_text, "field 'containerToolbarText'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    // btn_question is looked up once and used both for the field and for the click handler.
    view = Utils.findRequiredView(source, R.id.btn_question, "field 'btnQuestion' and method 'askQuestion'");
    target.btnQuestion = Utils.castView(view, R.id.btn_question, "field 'btnQuestion'", CButton.class);
    // The view is kept so unbind can remove its click listener once the field has been cleared.
    btnQuestionView = view;
    // ButterKnife's debouncing listener drops a repeat click that comes in before the previous one
    // has finished, so askQuestion is not started twice from one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.askQuestion();
      }
    });
    target.containerNoContent = Utils.findRequiredViewAsType(source, R.id.container_no_content, "field 'containerNoContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemovableHistoryListActivity target = this.target;
    // A second unbind throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping its views alive after unbind.
    target.toolbarIconsTitle = null;
    target.iconFirst = null;
    target.iconSecond = null;
    target.toolbarIcons = null;
    target.containerToolbarIcon = null;
    target.toolbarTitle = null;
    target.toolbarText = null;
    target.toolbarText2 = null;
    target.toolbar = null;
    target.containerToolbarText = null;
    target.recyclerView = null;
    target.swipeRefresh = null;
    target.btnQuestion = null;
    target.containerNoContent = null;

    btnQuestionView.setOnClickListener(null);
    btnQuestionView = null;
  }
}
