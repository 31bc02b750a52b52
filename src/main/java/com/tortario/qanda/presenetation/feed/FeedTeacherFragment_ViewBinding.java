/*
 * Connects the fragment's annotated view fields to the inflated layout and later disconnects them.
 * The constructor looks up each id in the given source view and assigns the result to the matching
 * field, and a lookup fails with an exception naming the field if the view is absent or of another
 * type. unbind, reached through the Unbinder the fragment keeps, sets every field back to null and
 * forgets the target, so each binding can be released once.
 */
package com.tortario.qanda.presenetation.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class FeedTeacherFragment_ViewBinding implements Unbinder {
  private FeedTeacherFragment target;

  @UiThread
  public FeedTeacherFragment_ViewBinding(FeedTeacherFragment target, View source) {
    this.target = target;

    target.txtvRecommendTitle = Utils.findRequiredViewAsType(source, R.id.txtv_recommend_title, "field 'txtvRecommendTitle'", TextView.class);
    target.txtvRecommendSubtitle = Utils.findRequiredViewAsType(source, R.id.txtv_recommend_subtitle, "field 'txtvRecommendSubtitle'", TextView.class);
    target.imgvRecommendUser = Utils.findRequiredViewAsType(source, R.id.imgv_recommend_user, "field 'imgvRecommendUser'", ImageView.class);
    target.txtvRecommendMajor = Utils.findRequiredViewAsType(source, R.id.txtv_recommend_major, "field 'txtvRecommendMajor'", TextView.class);
    target.txtvRecommendNickname = Utils.findRequiredViewAsType(source, R.id.txtv_recommend_nickname, "field 'txtvRecommendNickname'", TextView.class);
    target.containerRecommendTeacher = Utils.findRequiredViewAsType(source, R.id.container_recommend_teacher, "field 'containerRecommendTeacher'", LinearLayout.class);
    target.recvTeacher = Utils.findRequiredViewAsType(source, R.id.recv_teacher, "field 'recvTeacher'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedTeacherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what makes a repeated unbind hit the
    // IllegalStateException check above.
    this.target = null;

    target.txtvRecommendTitle = null;
    target.txtvRecommendSubtitle = null;
    target.imgvRecommendUser = null;
    target.txtvRecommendMajor = null;
    target.txtvRecommendNickname = null;
    target.containerRecommendTeacher = null;
    target.recvTeacher = null;
  }
}
