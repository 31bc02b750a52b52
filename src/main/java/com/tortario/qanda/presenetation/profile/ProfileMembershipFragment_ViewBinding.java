/*
 * Connects a ProfileMembershipFragment to the four RecyclerViews of its layout by id and assigns
 * each one to the matching field. unbind clears those fields again. A missing view, or one of the
 * wrong type, makes the constructor fail.
 */
package com.tortario.qanda.presenetation.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

@SuppressWarnings("UnusedSymbol")
public class ProfileMembershipFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, after which a second unbind call throws.
   */
  private ProfileMembershipFragment target;

  @UiThread
  public ProfileMembershipFragment_ViewBinding(ProfileMembershipFragment target, View source) {
    this.target = target;

    target.recvQuestionCreditStatus = Utils.findRequiredViewAsType(source, R.id.recv_question_credit_status, "field 'recvQuestionCreditStatus'", RecyclerView.class);
    target.recvGarnetMembershipStatus = Utils.findRequiredViewAsType(source, R.id.recv_garnet_membership_status, "field 'recvGarnetMembershipStatus'", RecyclerView.class);
    target.recvMembershipStatus = Utils.findRequiredViewAsType(source, R.id.recv_membership_status, "field 'recvMembershipStatus'", RecyclerView.class);
    target.recvExpectedMembershipStatus = Utils.findRequiredViewAsType(source, R.id.recv_expected_membership_status, "field 'recvExpectedMembershipStatus'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileMembershipFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind call hit the check above.
    this.target = null;

    target.recvQuestionCreditStatus = null;
    target.recvGarnetMembershipStatus = null;
    target.recvMembershipStatus = null;
    target.recvExpectedMembershipStatus = null;
  }
}
