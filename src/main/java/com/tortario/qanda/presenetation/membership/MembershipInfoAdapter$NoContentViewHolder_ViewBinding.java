/*
 * Looks up the pager, page indicator and shop button of a NoContentViewHolder in its item view and
 * assigns them to the holder's fields, then nulls them again on unbind. Construction must come
 * before unbind, and unbind works only once.
 */
package com.tortario.qanda.presenetation.membership;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.baseapp.view.CButton;
import com.tortario.baseapp.view.InkPageIndicator;
import com.tortario.baseapp.view.LazySetupViewPager;
import com.tortario.qanda.R;

public class MembershipInfoAdapter$NoContentViewHolder_ViewBinding implements Unbinder {
  private MembershipInfoAdapter.NoContentViewHolder target;

  @UiThread
  public MembershipInfoAdapter$NoContentViewHolder_ViewBinding(MembershipInfoAdapter.NoContentViewHolder target,
      View source) {
    this.target = target;

    // The layout id viewpager maps onto the field pager. The message string names the field when
    // the view is missing or has another type.
    target.pager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'pager'", LazySetupViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", InkPageIndicator.class);
    target.btn_shop = Utils.findRequiredViewAsType(source, R.id.btn_shop, "field 'btn_shop'", CButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MembershipInfoAdapter.NoContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the state check above rejects any later call.
    this.target = null;

    target.pager = null;
    target.indicator = null;
    target.btn_shop = null;
  }
}
