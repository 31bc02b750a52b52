/*
 * Finds the single title text view of a TitleViewHolder in its item layout and stores it on the
 * holder, then clears it on unbind, which may be called only once.
 */
package com.tortario.qanda.presenetation.membership;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class MembershipInfoAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private MembershipInfoAdapter.TitleViewHolder target;

  @UiThread
  public MembershipInfoAdapter$TitleViewHolder_ViewBinding(MembershipInfoAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    // Throws if txtv_title is missing or is not a TextView.
    target.txtv_title = Utils.findRequiredViewAsType(source, R.id.txtv_title, "field 'txtv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MembershipInfoAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtv_title = null;
  }
}
