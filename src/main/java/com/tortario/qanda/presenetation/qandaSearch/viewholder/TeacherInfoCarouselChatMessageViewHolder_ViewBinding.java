/*
 * Connects the four view fields of TeacherInfoCarouselChatMessageViewHolder, including the nested
 * RecyclerView, to views found by id in the inflated row, and clears them on unbind.
 */
package com.tortario.qanda.presenetation.qandaSearch.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.baseapp.view.CircleImageView;
import com.tortario.qanda.R;

public class TeacherInfoCarouselChatMessageViewHolder_ViewBinding implements Unbinder {
  private TeacherInfoCarouselChatMessageViewHolder target;

  @UiThread
  public TeacherInfoCarouselChatMessageViewHolder_ViewBinding(
      TeacherInfoCarouselChatMessageViewHolder target, View source) {
    this.target = target;

    target.sourceProfile = Utils.findRequiredViewAsType(source, R.id.source_profile, "field 'sourceProfile'", CircleImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    // The lookup fails, naming the quoted field, if the row has no view with this id or that view
    // is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.containerMargin = Utils.findRequiredViewAsType(source, R.id.container_margin, "field 'containerMargin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherInfoCarouselChatMessageViewHolder target = this.target;
    // Guards against a repeat unbind: the first call sets target to null, so a second call throws
    // here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sourceProfile = null;
    target.textView = null;
    target.recyclerView = null;
    target.containerMargin = null;
  }
}
