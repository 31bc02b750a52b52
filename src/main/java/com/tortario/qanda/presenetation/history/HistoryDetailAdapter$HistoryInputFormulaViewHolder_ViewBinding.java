/*
 * Attaches the five views of the formula history card (more button, check mark, problem and answer
 * images, background) to HistoryInputFormulaViewHolder and detaches them in unbind.
 * ButterKnife.bind creates it once per holder, and unbind may be called only once.
 */
package com.tortario.qanda.presenetation.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class HistoryDetailAdapter$HistoryInputFormulaViewHolder_ViewBinding implements Unbinder {
  private HistoryDetailAdapter.HistoryInputFormulaViewHolder target;

  @UiThread
  public HistoryDetailAdapter$HistoryInputFormulaViewHolder_ViewBinding(
      HistoryDetailAdapter.HistoryInputFormulaViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view that is not the expected class, makes this constructor throw with
    // the field's name.
    target.imgvMore = Utils.findRequiredViewAsType(source, R.id.imgv_more, "field 'imgvMore'", ImageView.class);
    target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btnCheck, "field 'btnCheck'", RelativeLayout.class);
    target.imageProblem = Utils.findRequiredViewAsType(source, R.id.image_problem, "field 'imageProblem'", ImageView.class);
    target.imageAnswer = Utils.findRequiredViewAsType(source, R.id.image_answer, "field 'imageAnswer'", ImageView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryDetailAdapter.HistoryInputFormulaViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvMore = null;
    target.btnCheck = null;
    target.imageProblem = null;
    target.imageAnswer = null;
    target.background = null;
  }
}
