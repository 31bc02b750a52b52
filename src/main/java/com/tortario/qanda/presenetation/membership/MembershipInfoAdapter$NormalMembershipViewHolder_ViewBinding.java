/*
 * Binds the title, creation date, expiry date and contact button of a NormalMembershipViewHolder
 * to views in its item layout, and drops those references on unbind. The holder reference kept
 * here is the only state. The constructor sets it once and the first unbind clears it.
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

public class MembershipInfoAdapter$NormalMembershipViewHolder_ViewBinding implements Unbinder {
  private MembershipInfoAdapter.NormalMembershipViewHolder target;

  @UiThread
  public MembershipInfoAdapter$NormalMembershipViewHolder_ViewBinding(MembershipInfoAdapter.NormalMembershipViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class stops construction with an
    // exception.
    target.txtv_title = Utils.findRequiredViewAsType(source, R.id.txtv_title, "field 'txtv_title'", TextView.class);
    target.txtv_created_at = Utils.findRequiredViewAsType(source, R.id.txtv_created_at, "field 'txtv_created_at'", TextView.class);
    target.txtv_expired_at = Utils.findRequiredViewAsType(source, R.id.txtv_expired_at, "field 'txtv_expired_at'", TextView.class);
    target.btn_contact = Utils.findRequiredViewAsType(source, R.id.btn_contact, "field 'btn_contact'", CButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MembershipInfoAdapter.NormalMembershipViewHolder target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the holder's references to the views.
    target.txtv_title = null;
    target.txtv_created_at = null;
    target.txtv_expired_at = null;
    target.btn_contact = null;
  }
}
