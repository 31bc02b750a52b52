/*
 * Wires the three text views of an ExpectedMembershipViewHolder to views found in its item layout,
 * and releases them again through the ButterKnife Unbinder contract. The constructor does the
 * lookups and keeps the holder. unbind clears the holder's fields and may run only once.
 */
package com.tortario.qanda.presenetation.membership;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class MembershipInfoAdapter$ExpectedMembershipViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null afterwards marks the bindings as
   * cleared.
   */
  private MembershipInfoAdapter.ExpectedMembershipViewHolder target;

  @UiThread
  public MembershipInfoAdapter$ExpectedMembershipViewHolder_ViewBinding(MembershipInfoAdapter.ExpectedMembershipViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not a TextView, so the
    // layout must contain all three ids.
    target.txtv_title = Utils.findRequiredViewAsType(source, R.id.txtv_title, "field 'txtv_title'", TextView.class);
    target.txtv_start_at = Utils.findRequiredViewAsType(source, R.id.txtv_start_at, "field 'txtv_start_at'", TextView.class);
    target.txtv_expired_at = Utils.findRequiredViewAsType(source, R.id.txtv_expired_at, "field 'txtv_expired_at'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MembershipInfoAdapter.ExpectedMembershipViewHolder target = this.target;
    // A second unbind call fails here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtv_title = null;
    target.txtv_start_at = null;
    target.txtv_expired_at = null;
  }
}
