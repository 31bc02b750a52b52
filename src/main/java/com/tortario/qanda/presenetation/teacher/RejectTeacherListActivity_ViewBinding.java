/*
 * Looks up each view the activity needs by id and writes it into the activity's package-private
 * fields; unbind clears them again. The one-argument constructor uses the window's decor view as
 * the root, so the content view must already be set. toolbarTitle is resolved through the imported
 * baseapp R class, while the other ids use the app's R, written out in full.
 */
package com.tortario.qanda.presenetation.teacher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.baseapp.R;

public class RejectTeacherListActivity_ViewBinding implements Unbinder {
  private RejectTeacherListActivity target;

  @UiThread
  public RejectTeacherListActivity_ViewBinding(RejectTeacherListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RejectTeacherListActivity_ViewBinding(RejectTeacherListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgvNoConent = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.imgv_no_conent, "field 'imgvNoConent'", ImageView.class);
    target.txtvNoContentTitle = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.txtv_no_content_title, "field 'txtvNoContentTitle'", TextView.class);
    target.txtvNoContentDescription = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.txtv_no_content_description, "field 'txtvNoContentDescription'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.container, "field 'container'", LinearLayout.class);
    target.recvTeacher = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.recv_teacher, "field 'recvTeacher'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RejectTeacherListActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to these views.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.imgvNoConent = null;
    target.txtvNoContentTitle = null;
    target.txtvNoContentDescription = null;
    target.container = null;
    target.recvTeacher = null;
  }
}
