/*
 * Fills the rank fragment's list, date and own-rank views from its inflated layout and clears them
 * on unbind. The fragment calls unbind in onDestroyView. After that the target is gone, so a
 * second unbind throws.
 */
package com.tortario.qanda.presenetation.membership;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class FranchisePersonalRankFragment_ViewBinding implements Unbinder {
  private FranchisePersonalRankFragment target;

  @UiThread
  public FranchisePersonalRankFragment_ViewBinding(FranchisePersonalRankFragment target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is absent or the view has another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtv_date = Utils.findRequiredViewAsType(source, R.id.txtv_date, "field 'txtv_date'", TextView.class);
    target.txtv_my_rank = Utils.findRequiredViewAsType(source, R.id.txtv_my_rank, "field 'txtv_my_rank'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FranchisePersonalRankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.txtv_date = null;
    target.txtv_my_rank = null;
  }
}
