/*
 * Fills the container, icon, title, description and recycler view fields of a
 * TargetRecentTeacherFragment from the inflated view and nulls them on unbind. The fragment
 * creates this through ButterKnife.bind in onCreateView and calls unbind in onDestroyView.
 */
package com.tortario.qanda.presenetation.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class TargetRecentTeacherFragment_ViewBinding implements Unbinder {
  private TargetRecentTeacherFragment target;

  @UiThread
  public TargetRecentTeacherFragment_ViewBinding(TargetRecentTeacherFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another class; the
    // message uses the field names as they stand, such as noContextDescription.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.noContentIcon = Utils.findRequiredViewAsType(source, R.id.imgv_no_conent, "field 'noContentIcon'", ImageView.class);
    target.noContentTitle = Utils.findRequiredViewAsType(source, R.id.txtv_no_content_title, "field 'noContentTitle'", TextView.class);
    target.noContextDescription = Utils.findRequiredViewAsType(source, R.id.txtv_no_content_description, "field 'noContextDescription'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TargetRecentTeacherFragment target = this.target;
    // A second unbind throws, since the first call set target to null before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.noContentIcon = null;
    target.noContentTitle = null;
    target.noContextDescription = null;
    target.recyclerView = null;
  }
}
