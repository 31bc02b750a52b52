/*
 * Finds the four row views of a MembershipViewHolder inside the given source view and stores them
 * in the holder's fields, and unbind sets those fields back to null. The constructor must run
 * before unbind, and unbind can run only once per binding.
 */
package com.tortario.qanda.presenetation.qandaSearch.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class SearchTeacherInfoAdapter$MembershipViewHolder_ViewBinding implements Unbinder {
  private SearchTeacherInfoAdapter.MembershipViewHolder target;

  @UiThread
  public SearchTeacherInfoAdapter$MembershipViewHolder_ViewBinding(
      SearchTeacherInfoAdapter.MembershipViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or the view found has another
    // class; the quoted field name is used in that failure message.
    target.sourceProfile = Utils.findRequiredViewAsType(source, R.id.source_profile, "field 'sourceProfile'", ImageView.class);
    target.sourceNickname = Utils.findRequiredViewAsType(source, R.id.source_nickname, "field 'sourceNickname'", TextView.class);
    target.sourceAnswered = Utils.findRequiredViewAsType(source, R.id.source_answered, "field 'sourceAnswered'", TextView.class);
    target.sourceSchool = Utils.findRequiredViewAsType(source, R.id.source_school, "field 'sourceSchool'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTeacherInfoAdapter.MembershipViewHolder target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sourceProfile = null;
    target.sourceNickname = null;
    target.sourceAnswered = null;
    target.sourceSchool = null;
  }
}
