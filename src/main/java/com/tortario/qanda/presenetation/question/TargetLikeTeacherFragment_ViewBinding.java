/*
 * Looks up five views under a given root by id and stores them in the fields of a
 * TargetLikeTeacherFragment, then clears those fields on unbind. The constructor does every lookup
 * at once, so the fragment's fields are set as soon as it returns, and unbind may run only once
 * after that.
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

public class TargetLikeTeacherFragment_ViewBinding implements Unbinder {
  private TargetLikeTeacherFragment target;

  @UiThread
  public TargetLikeTeacherFragment_ViewBinding(TargetLikeTeacherFragment target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or if the view is not of the given
    // class, naming the field in the message.
    target.imgvNoConent = Utils.findRequiredViewAsType(source, R.id.imgv_no_conent, "field 'imgvNoConent'", ImageView.class);
    target.txtvNoContentTitle = Utils.findRequiredViewAsType(source, R.id.txtv_no_content_title, "field 'txtvNoContentTitle'", TextView.class);
    target.txtvNoContentDescription = Utils.findRequiredViewAsType(source, R.id.txtv_no_content_description, "field 'txtvNoContentDescription'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TargetLikeTeacherFragment target = this.target;
    // A second unbind fails here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvNoConent = null;
    target.txtvNoContentTitle = null;
    target.txtvNoContentDescription = null;
    target.container = null;
    target.recyclerView = null;
  }
}
