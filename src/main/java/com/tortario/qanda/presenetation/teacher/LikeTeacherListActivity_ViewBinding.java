/*
 * Finds the toolbar title, toolbar, teacher RecyclerView and empty-state container of a
 * LikeTeacherListActivity and stores them in its fields. unbind nulls them again and releases the
 * target.
 */
package com.tortario.qanda.presenetation.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.baseapp.R;

public class LikeTeacherListActivity_ViewBinding implements Unbinder {
  private LikeTeacherListActivity target;

  @UiThread
  public LikeTeacherListActivity_ViewBinding(LikeTeacherListActivity target) {
    // Searching from the decor view needs the activity's content view to be set already, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LikeTeacherListActivity_ViewBinding(LikeTeacherListActivity target, View source) {
    this.target = target;

    // The imported R is the base app's, so toolbar_title comes from it, while the other three ids
    // are qualified with the qanda module's R.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recvTeacher = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.recv_teacher, "field 'recvTeacher'", RecyclerView.class);
    target.containerNoContent = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.container_no_content, "field 'containerNoContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LikeTeacherListActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.recvTeacher = null;
    target.containerNoContent = null;
  }
}
