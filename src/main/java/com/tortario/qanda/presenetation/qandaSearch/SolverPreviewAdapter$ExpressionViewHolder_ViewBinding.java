/*
 * Looks up the four ImageViews of an ExpressionViewHolder in its row view and stores them in the
 * holder's fields. unbind clears them again.
 */
package com.tortario.qanda.presenetation.qandaSearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class SolverPreviewAdapter$ExpressionViewHolder_ViewBinding implements Unbinder {
  private SolverPreviewAdapter.ExpressionViewHolder target;

  @UiThread
  public SolverPreviewAdapter$ExpressionViewHolder_ViewBinding(
      SolverPreviewAdapter.ExpressionViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing or
    // the view is not an ImageView. A layout that lacks any of these ids therefore fails as soon
    // as the holder is bound.
    target.imgvMore = Utils.findRequiredViewAsType(source, R.id.imgv_more, "field 'imgvMore'", ImageView.class);
    target.imageProblem = Utils.findRequiredViewAsType(source, R.id.image_problem, "field 'imageProblem'", ImageView.class);
    target.imageAnswer = Utils.findRequiredViewAsType(source, R.id.image_answer, "field 'imageAnswer'", ImageView.class);
    target.imageEdit = Utils.findRequiredViewAsType(source, R.id.image_edit, "field 'imageEdit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SolverPreviewAdapter.ExpressionViewHolder target = this.target;
    // Because target is set to null on the first call, a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvMore = null;
    target.imageProblem = null;
    target.imageAnswer = null;
    target.imageEdit = null;
  }
}
