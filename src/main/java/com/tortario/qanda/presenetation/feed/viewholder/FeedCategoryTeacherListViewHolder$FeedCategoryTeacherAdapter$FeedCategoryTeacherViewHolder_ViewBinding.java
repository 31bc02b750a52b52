/*
 * Binds the six views of one teacher card to the fields of the inner teacher view holder, looking
 * each one up by id in the given root view. Unbinding nulls those fields and the stored target.
 */
package com.tortario.qanda.presenetation.feed.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.baseapp.view.CircleImageView;
import com.tortario.qanda.R;

public class FeedCategoryTeacherListViewHolder$FeedCategoryTeacherAdapter$FeedCategoryTeacherViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private FeedCategoryTeacherListViewHolder.FeedCategoryTeacherAdapter.FeedCategoryTeacherViewHolder target;

  @UiThread
  public FeedCategoryTeacherListViewHolder$FeedCategoryTeacherAdapter$FeedCategoryTeacherViewHolder_ViewBinding(FeedCategoryTeacherListViewHolder.FeedCategoryTeacherAdapter.FeedCategoryTeacherViewHolder target,
      View source) {
    this.target = target;

    // Each lookup names the field in its description string, so a missing view or a view of the
    // wrong type fails with a message that points at that field.
    target.imgvPortrait = Utils.findRequiredViewAsType(source, R.id.imgvPortrait, "field 'imgvPortrait'", CircleImageView.class);
    target.txtvNickname = Utils.findRequiredViewAsType(source, R.id.txtv_nickname, "field 'txtvNickname'", TextView.class);
    target.txtvSchool = Utils.findRequiredViewAsType(source, R.id.txtv_school, "field 'txtvSchool'", TextView.class);
    target.txtvLikeCount = Utils.findRequiredViewAsType(source, R.id.txtv_like_count, "field 'txtvLikeCount'", TextView.class);
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.btnLike, "field 'btnLike'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedCategoryTeacherListViewHolder.FeedCategoryTeacherAdapter.FeedCategoryTeacherViewHolder target = this.target;
    // A second unbind on the same binding throws here, because the first call has already nulled
    // the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvPortrait = null;
    target.txtvNickname = null;
    target.txtvSchool = null;
    target.txtvLikeCount = null;
    target.btnLike = null;
    target.container = null;
  }
}
