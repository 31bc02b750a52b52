/*
 * Looks up the five views of the horizontal history card by id and stores them in the fields of
 * HistoryDetailHorizontalViewHolder, then nulls the same fields in unbind. The constructor runs
 * when the holder calls ButterKnife.bind, and every field stays non-null until unbind.
 */
package com.tortario.qanda.presenetation.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.baseapp.view.CButton;
import com.tortario.qanda.R;

public class HistoryDetailAdapter$HistoryDetailHorizontalViewHolder_ViewBinding implements Unbinder {
  private HistoryDetailAdapter.HistoryDetailHorizontalViewHolder target;

  @UiThread
  public HistoryDetailAdapter$HistoryDetailHorizontalViewHolder_ViewBinding(
      HistoryDetailAdapter.HistoryDetailHorizontalViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or the view has another
    // class, so the layout and the field types must agree.
    target.imgvQuestion = Utils.findRequiredViewAsType(source, R.id.imgv_question, "field 'imgvQuestion'", ImageView.class);
    target.btnNew = Utils.findRequiredViewAsType(source, R.id.btn_new, "field 'btnNew'", CButton.class);
    target.txtvTitle = Utils.findRequiredViewAsType(source, R.id.txtv_title, "field 'txtvTitle'", TextView.class);
    target.txtvSubtitle = Utils.findRequiredViewAsType(source, R.id.txtv_subtitle, "field 'txtvSubtitle'", TextView.class);
    target.txtvQuestion = Utils.findRequiredViewAsType(source, R.id.txtv_question, "field 'txtvQuestion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryDetailAdapter.HistoryDetailHorizontalViewHolder target = this.target;
    // A second unbind throws instead of passing silently, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvQuestion = null;
    target.btnNew = null;
    target.txtvTitle = null;
    target.txtvSubtitle = null;
    target.txtvQuestion = null;
  }
}
