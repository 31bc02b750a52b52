package com.tortario.qanda.presenetation.membership;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.tortario.qanda.R;

/**
 * Connects the event notice fragment's list to its view in frag_franchise_event_notice, as ButterKnife's
 * processor writes it (the build runs no ButterKnife processor; ButterKnife.bind finds this class by
 * name).
 */
public class FranchiseEventNoticeFragment_ViewBinding implements Unbinder {
  private FranchiseEventNoticeFragment target;

  @UiThread
  public FranchiseEventNoticeFragment_ViewBinding(FranchiseEventNoticeFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FranchiseEventNoticeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
