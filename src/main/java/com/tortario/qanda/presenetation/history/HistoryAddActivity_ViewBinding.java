/*
 * Finds the activity's required frameLayout, stores it in the field and clears it on unbind. The
 * lookup throws if the view is missing or is not a FrameLayout.
 */
package com.tortario.qanda.presenetation.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class HistoryAddActivity_ViewBinding implements Unbinder {
  private HistoryAddActivity target;

  @UiThread
  public HistoryAddActivity_ViewBinding(HistoryAddActivity target) {
    // The one-argument form searches the whole window decor view, so it must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryAddActivity_ViewBinding(HistoryAddActivity target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
  }
}
