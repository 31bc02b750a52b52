/*
 * Finds the five views of ButtonTemplateChatMessageViewHolder in the inflated row and assigns them
 * to its fields, and unbind sets those fields back to null. unbind works once per binding; a
 * second call throws because target was already cleared.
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

public class ButtonTemplateChatMessageViewHolder_ViewBinding implements Unbinder {
  private ButtonTemplateChatMessageViewHolder target;

  @UiThread
  public ButtonTemplateChatMessageViewHolder_ViewBinding(
      ButtonTemplateChatMessageViewHolder target, View source) {
    this.target = target;

    target.sourceProfile = Utils.findRequiredViewAsType(source, R.id.source_profile, "field 'sourceProfile'", CircleImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    target.recvButtons = Utils.findRequiredViewAsType(source, R.id.recv_buttons, "field 'recvButtons'", RecyclerView.class);
    target.containerMargin = Utils.findRequiredViewAsType(source, R.id.container_margin, "field 'containerMargin'", LinearLayout.class);
    // divider is looked up without a type check because the field is a plain View.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ButtonTemplateChatMessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so after this point the binding no longer refers to the
    // holder.
    this.target = null;

    target.sourceProfile = null;
    target.textView = null;
    target.recvButtons = null;
    target.containerMargin = null;
    target.divider = null;
  }
}
