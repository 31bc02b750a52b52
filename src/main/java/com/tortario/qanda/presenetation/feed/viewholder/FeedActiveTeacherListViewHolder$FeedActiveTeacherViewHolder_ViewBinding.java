/*
 * Connects the three views of one active-teacher cell to that holder's fields by id, and clears
 * them again on unbind. ButterKnife.bind in the holder's constructor is what creates this binding,
 * so the fields are filled before any bindViewModel call.
 */
package com.tortario.qanda.presenetation.feed.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.baseapp.view.CircleImageView;
import com.tortario.qanda.R;

public class FeedActiveTeacherListViewHolder$FeedActiveTeacherViewHolder_ViewBinding implements Unbinder {
  private FeedActiveTeacherListViewHolder.FeedActiveTeacherViewHolder target;

  @UiThread
  public FeedActiveTeacherListViewHolder$FeedActiveTeacherViewHolder_ViewBinding(FeedActiveTeacherListViewHolder.FeedActiveTeacherViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text only names the field in that error.
    target.imgvPortrait = Utils.findRequiredViewAsType(source, R.id.imgvPortrait, "field 'imgvPortrait'", CircleImageView.class);
    target.txtvNickname = Utils.findRequiredViewAsType(source, R.id.txtv_nickname, "field 'txtvNickname'", TextView.class);
    target.imgvActive = Utils.findRequiredViewAsType(source, R.id.imgv_active, "field 'imgvActive'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedActiveTeacherListViewHolder.FeedActiveTeacherViewHolder target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvPortrait = null;
    target.txtvNickname = null;
    target.imgvActive = null;
  }
}
