/*
 * Connects the three view fields of RightTextChatMessageViewHolder to views found by id in the
 * inflated row, and clears them again on unbind.
 */
package com.tortario.qanda.presenetation.qandaSearch.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class RightTextChatMessageViewHolder_ViewBinding implements Unbinder {
  private RightTextChatMessageViewHolder target;

  @UiThread
  public RightTextChatMessageViewHolder_ViewBinding(RightTextChatMessageViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once, naming the quoted field, if the layout lacks that id or the view
    // has another type.
    target.sourceNickname = Utils.findRequiredViewAsType(source, R.id.source_nickname, "field 'sourceNickname'", TextView.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'messageText'", TextView.class);
    target.containerMargin = Utils.findRequiredViewAsType(source, R.id.container_margin, "field 'containerMargin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RightTextChatMessageViewHolder target = this.target;
    // The first unbind sets target to null, so a second call throws here. Clearing the fields lets
    // the holder drop its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sourceNickname = null;
    target.messageText = null;
    target.containerMargin = null;
  }
}
