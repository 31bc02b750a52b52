/*
 * Connects RecentTeacherListActivity to its layout. It looks up the title text, toolbar, teacher
 * list and like-teacher button, stores them in the activity's fields, and routes button clicks to
 * liteTeacher. unbind undoes all of this exactly once.
 */
package com.tortario.qanda.presenetation.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortario.baseapp.R;

public class RecentTeacherListActivity_ViewBinding implements Unbinder {
  private RecentTeacherListActivity target;

  /**
   * Keeps the button view so unbind can remove the click listener after the field on the activity
   * is cleared.
   */
  private View view2131362099;

  @UiThread
  public RecentTeacherListActivity_ViewBinding(RecentTeacherListActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecentTeacherListActivity_ViewBinding(final RecentTeacherListActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has a different type, and the description string
    // names the field in the message. This id comes from the baseapp R class, while the other ids
    // come from the qanda R class.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recvTeacher = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.recv_teacher, "field 'recvTeacher'", RecyclerView.class);
    // The button is fetched untyped first so the same view can be cast into the field and also
    // kept for the listener.
    view = Utils.findRequiredView(source, com.tortario.qanda.R.id.fab_like_teacher, "field 'fabLikeTeacher' and method 'liteTeacher'");
    target.fabLikeTeacher = Utils.castView(view, com.tortario.qanda.R.id.fab_like_teacher, "field 'fabLikeTeacher'", FloatingActionButton.class);
    view2131362099 = view;
    // The debouncing listener ignores clicks that come in quick succession, so rapid taps reach
    // liteTeacher once rather than several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.liteTeacher();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentTeacherListActivity target = this.target;
    // A second unbind finds target already null and throws, so the binding is single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.recvTeacher = null;
    target.fabLikeTeacher = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // button.
    view2131362099.setOnClickListener(null);
    view2131362099 = null;
  }
}
