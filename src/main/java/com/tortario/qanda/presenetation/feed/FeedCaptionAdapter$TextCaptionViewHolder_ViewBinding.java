/*
 * Connects TextCaptionViewHolder's txtvCaption field to the txtv_caption view inside the row, and
 * unbind clears it again.
 */
package com.tortario.qanda.presenetation.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class FeedCaptionAdapter$TextCaptionViewHolder_ViewBinding implements Unbinder {
  private FeedCaptionAdapter.TextCaptionViewHolder target;

  @UiThread
  public FeedCaptionAdapter$TextCaptionViewHolder_ViewBinding(FeedCaptionAdapter.TextCaptionViewHolder target, View source) {
    this.target = target;

    // The lookup fails, naming the field, if item_feed_caption has no TextView with this ID.
    target.txtvCaption = Utils.findRequiredViewAsType(source, R.id.txtv_caption, "field 'txtvCaption'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedCaptionAdapter.TextCaptionViewHolder target = this.target;
    // A second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtvCaption = null;
  }
}
