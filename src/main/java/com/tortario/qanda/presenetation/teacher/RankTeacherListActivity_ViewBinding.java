/*
 * Looks up the seven views of RankTeacherListActivity that carry @BindView by their ids, assigns
 * them to the activity's fields, and clears those fields again on unbind. Every lookup is
 * required, so a missing id or a view of the wrong type fails at bind time with a message that
 * names the field.
 */
package com.tortario.qanda.presenetation.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class RankTeacherListActivity_ViewBinding implements Unbinder {
  private RankTeacherListActivity target;

  @UiThread
  public RankTeacherListActivity_ViewBinding(RankTeacherListActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankTeacherListActivity_ViewBinding(RankTeacherListActivity target, View source) {
    this.target = target;

    target.imgvNoConent = Utils.findRequiredViewAsType(source, R.id.imgv_no_conent, "field 'imgvNoConent'", ImageView.class);
    target.txtvNoContentTitle = Utils.findRequiredViewAsType(source, R.id.txtv_no_content_title, "field 'txtvNoContentTitle'", TextView.class);
    target.txtvNoContentDescription = Utils.findRequiredViewAsType(source, R.id.txtv_no_content_description, "field 'txtvNoContentDescription'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.recvTeacher = Utils.findRequiredViewAsType(source, R.id.recv_teacher, "field 'recvTeacher'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankTeacherListActivity target = this.target;
    // unbind may run only once: the first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null leaves the activity holding no references to the bound views
    // after unbind.
    target.imgvNoConent = null;
    target.txtvNoContentTitle = null;
    target.txtvNoContentDescription = null;
    target.container = null;
    target.recvTeacher = null;
    target.toolbarTitle = null;
    target.toolbar = null;
  }
}
