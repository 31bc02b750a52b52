/*
 * Connects the avatar, text and margin container fields of TextChatMessageViewHolder to views
 * found by id in the row, and clears them on unbind.
 */
package com.tortario.qanda.presenetation.qandaSearch.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.baseapp.view.CircleImageView;
import com.tortario.qanda.R;

public class TextChatMessageViewHolder_ViewBinding implements Unbinder {
  private TextChatMessageViewHolder target;

  @UiThread
  public TextChatMessageViewHolder_ViewBinding(TextChatMessageViewHolder target, View source) {
    this.target = target;

    // The lookup fails, naming the quoted field, if the layout lacks this id or holds a view that
    // is not a CircleImageView.
    target.sourceProfile = Utils.findRequiredViewAsType(source, R.id.source_profile, "field 'sourceProfile'", CircleImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    target.containerMargin = Utils.findRequiredViewAsType(source, R.id.container_margin, "field 'containerMargin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextChatMessageViewHolder target = this.target;
    // Target is nulled before the fields are cleared, so a repeat unbind throws here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sourceProfile = null;
    target.textView = null;
    target.containerMargin = null;
  }
}
