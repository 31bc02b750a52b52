/*
 * Looks up the four row views of a HistoryViewHolder inside its item view, stores them in the
 * holder's fields, and sets those fields back to null on unbind. Each lookup throws if the id is
 * absent or the view has another type, so a mismatch between layout and holder shows up as soon as
 * the holder is built.
 */
package com.tortario.qanda.presenetation.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class HistoryAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.HistoryViewHolder target;

  @UiThread
  public HistoryAdapter$HistoryViewHolder_ViewBinding(HistoryAdapter.HistoryViewHolder target,
      View source) {
    this.target = target;

    target.imgvIcon = Utils.findRequiredViewAsType(source, R.id.imgv_icon, "field 'imgvIcon'", ImageView.class);
    target.categoryTitle = Utils.findRequiredViewAsType(source, R.id.category_title, "field 'categoryTitle'", TextView.class);
    target.categoryCount = Utils.findRequiredViewAsType(source, R.id.category_count, "field 'categoryCount'", TextView.class);
    target.imgvMore = Utils.findRequiredViewAsType(source, R.id.imgv_more, "field 'imgvMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.HistoryViewHolder target = this.target;
    // A second unbind finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvIcon = null;
    target.categoryTitle = null;
    target.categoryCount = null;
    target.imgvMore = null;
  }
}
