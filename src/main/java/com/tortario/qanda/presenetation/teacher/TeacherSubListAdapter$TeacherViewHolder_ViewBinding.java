/*
 * Fills a TeacherViewHolder's portrait, title and subtitle fields from the row view it is given,
 * and unbind nulls them again. A second unbind throws because the target is already null. No
 * listeners are attached here, and there is only the two-argument form, so the caller always
 * supplies the row view.
 */
package com.tortario.qanda.presenetation.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class TeacherSubListAdapter$TeacherViewHolder_ViewBinding implements Unbinder {
  private TeacherSubListAdapter.TeacherViewHolder target;

  @UiThread
  public TeacherSubListAdapter$TeacherViewHolder_ViewBinding(TeacherSubListAdapter.TeacherViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or holds a view of another class.
    target.imgvPortrait = Utils.findRequiredViewAsType(source, R.id.imgvPortrait, "field 'imgvPortrait'", ImageView.class);
    target.txtvTitle = Utils.findRequiredViewAsType(source, R.id.txtvTitle, "field 'txtvTitle'", TextView.class);
    target.txtvSubtitle = Utils.findRequiredViewAsType(source, R.id.txtvSubtitle, "field 'txtvSubtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherSubListAdapter.TeacherViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvPortrait = null;
    target.txtvTitle = null;
    target.txtvSubtitle = null;
  }
}
