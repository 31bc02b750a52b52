/*
 * Wires TeacherReviewListActivity's view fields and its ask-question click. Three views are looked
 * up by id as their declared types. The btn_question view is cast to CButton, given a
 * DebouncingOnClickListener that calls askQuestion, and kept in view2131361909 so unbind can
 * detach the listener. unbind clears every field once and throws if it is called again.
 */
package com.tortario.qanda.presenetation.review;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortario.baseapp.view.CButton;
import com.tortario.qanda.R;

public class TeacherReviewListActivity_ViewBinding implements Unbinder {
  private TeacherReviewListActivity target;

  private View view2131361909;

  @UiThread
  public TeacherReviewListActivity_ViewBinding(TeacherReviewListActivity target) {
    // The decor view is the search root, so this needs the layout already set with setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherReviewListActivity_ViewBinding(final TeacherReviewListActivity target,
      View source) {
    this.target = target;

    View view;
    target.containerNoContent = Utils.findRequiredViewAsType(source, R.id.container_no_content, "field 'containerNoContent'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The description names both the field and the method, so a missing button reports both in the
    // exception.
    view = Utils.findRequiredView(source, R.id.btn_question, "field 'btnQuestion' and method 'askQuestion'");
    target.btnQuestion = Utils.castView(view, R.id.btn_question, "field 'btnQuestion'", CButton.class);
    view2131361909 = view;
    // ButterKnife's DebouncingOnClickListener ignores a further click that arrives before the
    // pending one has run, so a quick double tap calls askQuestion once.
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
    TeacherReviewListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerNoContent = null;
    target.recyclerView = null;
    target.toolbar = null;
    target.btnQuestion = null;

    // Detaching the listener stops the button from calling into the activity after the bindings
    // are cleared.
    view2131361909.setOnClickListener(null);
    view2131361909 = null;
  }
}
