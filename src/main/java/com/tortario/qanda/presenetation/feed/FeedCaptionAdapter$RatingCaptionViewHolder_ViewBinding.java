/*
 * Connects RatingCaptionViewHolder's txtvCaption and txtvRate fields to the txtv_caption and
 * txtv_rate views inside a row. unbind clears them.
 */
package com.tortario.qanda.presenetation.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class FeedCaptionAdapter$RatingCaptionViewHolder_ViewBinding implements Unbinder {
  private FeedCaptionAdapter.RatingCaptionViewHolder target;

  @UiThread
  public FeedCaptionAdapter$RatingCaptionViewHolder_ViewBinding(FeedCaptionAdapter.RatingCaptionViewHolder target, View source) {
    this.target = target;

    // Both IDs must be present in item_feed_caption_rate, or the lookup fails and names the field.
    target.txtvCaption = Utils.findRequiredViewAsType(source, R.id.txtv_caption, "field 'txtvCaption'", TextView.class);
    target.txtvRate = Utils.findRequiredViewAsType(source, R.id.txtv_rate, "field 'txtvRate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedCaptionAdapter.RatingCaptionViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtvCaption = null;
    target.txtvRate = null;
  }
}
