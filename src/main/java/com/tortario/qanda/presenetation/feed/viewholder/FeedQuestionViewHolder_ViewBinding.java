/*
 * Connects each view field of FeedQuestionViewHolder to its view in the inflated item layout, and
 * later drops those references. The constructor looks up every id under the source view through
 * findRequiredViewAsType, which fails when a view is missing or has the wrong type. unbind sets
 * the same fields back to null and can succeed only once.
 */
package com.tortario.qanda.presenetation.feed.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.baseapp.view.RatioRelativeLayout;
import com.tortario.qanda.R;

public class FeedQuestionViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set to null by unbind, which marks the bindings as cleared.
   */
  private FeedQuestionViewHolder target;

  @UiThread
  public FeedQuestionViewHolder_ViewBinding(FeedQuestionViewHolder target, View source) {
    this.target = target;

    // All 19 annotated fields of the holder are assigned here. An id changed in the layout must
    // also change here and in the holder's annotation.
    target.txtvSubject = Utils.findRequiredViewAsType(source, R.id.txtv_subject, "field 'txtvSubject'", TextView.class);
    target.imgvQuestion = Utils.findRequiredViewAsType(source, R.id.imgv_question, "field 'imgvQuestion'", ImageView.class);
    target.recvCaption = Utils.findRequiredViewAsType(source, R.id.recv_caption, "field 'recvCaption'", RecyclerView.class);
    target.txtvViewing = Utils.findRequiredViewAsType(source, R.id.txtv_viewing, "field 'txtvViewing'", TextView.class);
    target.imgvLike = Utils.findRequiredViewAsType(source, R.id.imgv_like, "field 'imgvLike'", ImageView.class);
    target.txtvLike = Utils.findRequiredViewAsType(source, R.id.txtv_like, "field 'txtvLike'", TextView.class);
    target.imgvDislike = Utils.findRequiredViewAsType(source, R.id.imgv_dislike, "field 'imgvDislike'", ImageView.class);
    target.txtvDislike = Utils.findRequiredViewAsType(source, R.id.txtv_dislike, "field 'txtvDislike'", TextView.class);
    target.btnCanSolveImg = Utils.findRequiredViewAsType(source, R.id.btn_can_solve_img, "field 'btnCanSolveImg'", ImageView.class);
    target.btnCanSolveText = Utils.findRequiredViewAsType(source, R.id.btn_can_solve_text, "field 'btnCanSolveText'", TextView.class);
    target.btnCanSolve = Utils.findRequiredViewAsType(source, R.id.btn_can_solve, "field 'btnCanSolve'", LinearLayout.class);
    target.btnHardSolveImg = Utils.findRequiredViewAsType(source, R.id.btn_hard_solve_img, "field 'btnHardSolveImg'", ImageView.class);
    target.btnHardSolveText = Utils.findRequiredViewAsType(source, R.id.btn_hard_solve_text, "field 'btnHardSolveText'", TextView.class);
    target.btnHardSolve = Utils.findRequiredViewAsType(source, R.id.btn_hard_solve, "field 'btnHardSolve'", LinearLayout.class);
    target.txtvTitle = Utils.findRequiredViewAsType(source, R.id.txtv_title, "field 'txtvTitle'", TextView.class);
    target.containerTitle = Utils.findRequiredViewAsType(source, R.id.container_title, "field 'containerTitle'", LinearLayout.class);
    target.imgvSave = Utils.findRequiredViewAsType(source, R.id.imgv_save, "field 'imgvSave'", ImageView.class);
    target.txtvSave = Utils.findRequiredViewAsType(source, R.id.txtv_save, "field 'txtvSave'", TextView.class);
    target.ratioRelativeLayout = Utils.findRequiredViewAsType(source, R.id.ratioRelativeLayout, "field 'ratioRelativeLayout'", RatioRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedQuestionViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call sees the bindings as
    // already gone.
    this.target = null;

    // With the fields nulled, the holder no longer keeps its views alive; code that uses them
    // afterwards hits a NullPointerException.
    target.txtvSubject = null;
    target.imgvQuestion = null;
    target.recvCaption = null;
    target.txtvViewing = null;
    target.imgvLike = null;
    target.txtvLike = null;
    target.imgvDislike = null;
    target.txtvDislike = null;
    target.btnCanSolveImg = null;
    target.btnCanSolveText = null;
    target.btnCanSolve = null;
    target.btnHardSolveImg = null;
    target.btnHardSolveText = null;
    target.btnHardSolve = null;
    target.txtvTitle = null;
    target.containerTitle = null;
    target.imgvSave = null;
    target.txtvSave = null;
    target.ratioRelativeLayout = null;
  }
}
