/*
 * Connects the five views a ScheduleMembershipViewHolder needs (title, creation, expected and
 * expiry dates, and the cancel button) to its item layout, and undoes that on unbind. The holder
 * stays reachable through target until unbind. Calling unbind again after the fields are cleared
 * throws.
 */
package com.tortario.qanda.presenetation.membership;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.baseapp.view.CButton;
import com.tortario.qanda.R;

public class MembershipInfoAdapter$ScheduleMembershipViewHolder_ViewBinding implements Unbinder {
  private MembershipInfoAdapter.ScheduleMembershipViewHolder target;

  @UiThread
  public MembershipInfoAdapter$ScheduleMembershipViewHolder_ViewBinding(MembershipInfoAdapter.ScheduleMembershipViewHolder target,
      View source) {
    this.target = target;

    target.txtv_title = Utils.findRequiredViewAsType(source, R.id.txtv_title, "field 'txtv_title'", TextView.class);
    target.txtv_created_at = Utils.findRequiredViewAsType(source, R.id.txtv_created_at, "field 'txtv_created_at'", TextView.class);
    // txtv_expected_at and txtv_expired_at are separate ids. Both must exist in the layout even
    // though the holder may later hide the expected date.
    target.txtv_expected_at = Utils.findRequiredViewAsType(source, R.id.txtv_expected_at, "field 'txtv_expected_at'", TextView.class);
    target.txtv_expired_at = Utils.findRequiredViewAsType(source, R.id.txtv_expired_at, "field 'txtv_expired_at'", TextView.class);
    // The cancel button must be a CButton, not just any View.
    target.btn_subscribe_cancel = Utils.findRequiredViewAsType(source, R.id.btn_subscribe_cancel, "field 'btn_subscribe_cancel'", CButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MembershipInfoAdapter.ScheduleMembershipViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before clearing the fields makes the next unbind hit the check above.
    this.target = null;

    target.txtv_title = null;
    target.txtv_created_at = null;
    target.txtv_expected_at = null;
    target.txtv_expired_at = null;
    target.btn_subscribe_cancel = null;
  }
}
