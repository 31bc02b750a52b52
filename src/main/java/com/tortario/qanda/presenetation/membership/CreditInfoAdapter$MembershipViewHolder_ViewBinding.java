/*
 * Binds a credit info row holder's two text views to views in the row layout and clears them again
 * on unbind. The constructor fills the holder's fields. unbind nulls those fields and the stored
 * target.
 */
package com.tortario.qanda.presenetation.membership;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class CreditInfoAdapter$MembershipViewHolder_ViewBinding implements Unbinder {
  private CreditInfoAdapter.MembershipViewHolder target;

  @UiThread
  public CreditInfoAdapter$MembershipViewHolder_ViewBinding(CreditInfoAdapter.MembershipViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when source has no view with this id or the view is not a
    // TextView, and the quoted field name goes into that error.
    target.membershipTitle = Utils.findRequiredViewAsType(source, R.id.membership_title, "field 'membershipTitle'", TextView.class);
    target.membershipSubtitle = Utils.findRequiredViewAsType(source, R.id.membership_subtitle, "field 'membershipSubtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditInfoAdapter.MembershipViewHolder target = this.target;
    // The target is null once unbind has run, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.membershipTitle = null;
    target.membershipSubtitle = null;
  }
}
