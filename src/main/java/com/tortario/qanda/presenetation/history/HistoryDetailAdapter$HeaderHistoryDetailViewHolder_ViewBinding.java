/*
 * Wires the header row's time TextView (id txtv_time) into HeaderHistoryDetailViewHolder and
 * clears it again in unbind. The holder builds this object through ButterKnife.bind in its
 * constructor, and unbind may run only once.
 */
package com.tortario.qanda.presenetation.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class HistoryDetailAdapter$HeaderHistoryDetailViewHolder_ViewBinding implements Unbinder {
  private HistoryDetailAdapter.HeaderHistoryDetailViewHolder target;

  @UiThread
  public HistoryDetailAdapter$HeaderHistoryDetailViewHolder_ViewBinding(
      HistoryDetailAdapter.HeaderHistoryDetailViewHolder target, View source) {
    this.target = target;

    // Throws an exception naming field 'txtvTime' if the layout has no view with this id or the
    // view is not a TextView.
    target.txtvTime = Utils.findRequiredViewAsType(source, R.id.txtv_time, "field 'txtvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryDetailAdapter.HeaderHistoryDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtvTime = null;
  }
}
