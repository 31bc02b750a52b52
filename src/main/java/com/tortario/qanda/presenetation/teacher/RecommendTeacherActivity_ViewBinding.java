/*
 * Finds the ten views RecommendTeacherActivity uses and assigns them to its fields: the toolbar
 * parts, the staff-pick header views and the teacher list. No listeners are attached here. The
 * activity sets them itself, so unbind only clears references.
 */
package com.tortario.qanda.presenetation.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.baseapp.R;

public class RecommendTeacherActivity_ViewBinding implements Unbinder {
  private RecommendTeacherActivity target;

  @UiThread
  public RecommendTeacherActivity_ViewBinding(RecommendTeacherActivity target) {
    // The decor view is the root of the activity's whole window, so lookups cover the full layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendTeacherActivity_ViewBinding(RecommendTeacherActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is another type, and names the field in
    // the message. Only toolbar_title is resolved through the baseapp R class. If that layout
    // changes, every field listed here must still exist.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarText = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtvRecommendTitle = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.txtv_recommend_title, "field 'txtvRecommendTitle'", TextView.class);
    target.txtvRecommendSubtitle = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.txtv_recommend_subtitle, "field 'txtvRecommendSubtitle'", TextView.class);
    target.imgvRecommendUser = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.imgv_recommend_user, "field 'imgvRecommendUser'", ImageView.class);
    target.txtvRecommendMajor = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.txtv_recommend_major, "field 'txtvRecommendMajor'", TextView.class);
    target.txtvRecommendNickname = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.txtv_recommend_nickname, "field 'txtvRecommendNickname'", TextView.class);
    target.containerRecommendTeacher = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.container_recommend_teacher, "field 'containerRecommendTeacher'", LinearLayout.class);
    target.recvTeacher = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.recv_teacher, "field 'recvTeacher'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendTeacherActivity target = this.target;
    // A second unbind throws because target has already been cleared, so each binding is
    // single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code that runs after unbind, such as a
    // late network callback setting text, would fail on them.
    target.toolbarTitle = null;
    target.toolbarText = null;
    target.toolbar = null;
    target.txtvRecommendTitle = null;
    target.txtvRecommendSubtitle = null;
    target.imgvRecommendUser = null;
    target.txtvRecommendMajor = null;
    target.txtvRecommendNickname = null;
    target.containerRecommendTeacher = null;
    target.recvTeacher = null;
  }
}
