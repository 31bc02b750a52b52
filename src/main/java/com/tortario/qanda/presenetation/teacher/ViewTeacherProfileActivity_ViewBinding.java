/*
 * Looks up the views of ViewTeacherProfileActivity by id and stores them in the activity's fields,
 * and wires two click handlers that call back into the activity. The constructor does all the
 * lookups at once. If any id is absent from the view tree, or the view has a different type, the
 * lookup throws and names the field in the message. unbind reverses the binding: it nulls every
 * view field and detaches both listeners. After that the binding refuses a second unbind.
 */
package com.tortario.qanda.presenetation.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortario.baseapp.view.ArcProgressBar;
import com.tortario.baseapp.view.CircleImageView;
import com.tortario.qanda.R;

public class ViewTeacherProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the binding as already cleared.
   */
  private ViewTeacherProfileActivity target;

  /**
   * Keeps the btnGarnet view so unbind can remove its click listener after the activity's fields
   * are nulled.
   */
  private View view2131361865;

  /**
   * Keeps the txtvReviewMore view for the same reason, so its listener can be detached in unbind.
   */
  private View view2131362649;

  @UiThread
  public ViewTeacherProfileActivity_ViewBinding(ViewTeacherProfileActivity target) {
    // The window's decor view is used as the search root, so this constructor only works after the
    // activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewTeacherProfileActivity_ViewBinding(final ViewTeacherProfileActivity target,
      View source) {
    this.target = target;

    View view;
    // Views with no click handler are found and type-checked in one call; the quoted text only
    // feeds the exception message.
    target.btnReject = Utils.findRequiredViewAsType(source, R.id.btnReject, "field 'btnReject'", ImageView.class);
    // Views that also get a listener are fetched raw first, then cast, so the raw View can be
    // stored for unbinding.
    view = Utils.findRequiredView(source, R.id.btnGarnet, "field 'btnGarnet' and method 'garnet'");
    target.btnGarnet = Utils.castView(view, R.id.btnGarnet, "field 'btnGarnet'", ImageView.class);
    view2131361865 = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a fast double tap calls garnet only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, whereas the review-more handler below takes no
        // argument.
        target.garnet(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgvProfile = Utils.findRequiredViewAsType(source, R.id.imgv_profile, "field 'imgvProfile'", CircleImageView.class);
    target.txtvNicknameRank = Utils.findRequiredViewAsType(source, R.id.txtv_nickname_rank, "field 'txtvNicknameRank'", TextView.class);
    target.txtvNickname = Utils.findRequiredViewAsType(source, R.id.txtv_nickname, "field 'txtvNickname'", TextView.class);
    target.txtvSchool = Utils.findRequiredViewAsType(source, R.id.txtv_school, "field 'txtvSchool'", TextView.class);
    target.txtvSelfIntro = Utils.findRequiredViewAsType(source, R.id.txtv_self_intro, "field 'txtvSelfIntro'", TextView.class);
    target.txtvLike = Utils.findRequiredViewAsType(source, R.id.txtv_like, "field 'txtvLike'", TextView.class);
    target.txtvLikeCount = Utils.findRequiredViewAsType(source, R.id.txtv_like_count, "field 'txtvLikeCount'", TextView.class);
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.btnLike, "field 'btnLike'", LinearLayout.class);
    target.btnAskTarget = Utils.findRequiredViewAsType(source, R.id.btn_ask_target, "field 'btnAskTarget'", LinearLayout.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.txtvTotalRanking = Utils.findRequiredViewAsType(source, R.id.txtv_total_ranking, "field 'txtvTotalRanking'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.txtvAnsweredCount = Utils.findRequiredViewAsType(source, R.id.txtv_answered_count, "field 'txtvAnsweredCount'", TextView.class);
    target.txtvSubjectExport = Utils.findRequiredViewAsType(source, R.id.txtv_subject_export, "field 'txtvSubjectExport'", TextView.class);
    target.imgvSubjectExport = Utils.findRequiredViewAsType(source, R.id.imgv_subject_export, "field 'imgvSubjectExport'", ImageView.class);
    target.txtvAskTarget = Utils.findRequiredViewAsType(source, R.id.txtv_ask_target, "field 'txtvAskTarget'", TextView.class);
    target.containerReview = Utils.findRequiredViewAsType(source, R.id.container_review, "field 'containerReview'", LinearLayout.class);
    target.containerFeed = Utils.findRequiredViewAsType(source, R.id.container_feed, "field 'containerFeed'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.txtv_review_more, "field 'txtvReviewMore' and method 'moveToReviewListActivity'");
    target.txtvReviewMore = Utils.castView(view, R.id.txtv_review_more, "field 'txtvReviewMore'", TextView.class);
    view2131362649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToReviewListActivity();
      }
    });
    target.arcProgress = Utils.findRequiredViewAsType(source, R.id.arcProgress, "field 'arcProgress'", ArcProgressBar.class);
    target.txtvSubjectExportNull = Utils.findRequiredViewAsType(source, R.id.txtv_subject_export_null, "field 'txtvSubjectExportNull'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewTeacherProfileActivity target = this.target;
    // A second unbind fails fast here instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means even a partial failure below leaves the binding marked as
    // cleared.
    this.target = null;

    target.btnReject = null;
    target.btnGarnet = null;
    target.toolbar = null;
    target.imgvProfile = null;
    target.txtvNicknameRank = null;
    target.txtvNickname = null;
    target.txtvSchool = null;
    target.txtvSelfIntro = null;
    target.txtvLike = null;
    target.txtvLikeCount = null;
    target.btnLike = null;
    target.btnAskTarget = null;
    target.text1 = null;
    target.txtvTotalRanking = null;
    target.text2 = null;
    target.txtvAnsweredCount = null;
    target.txtvSubjectExport = null;
    target.imgvSubjectExport = null;
    target.txtvAskTarget = null;
    target.containerReview = null;
    target.containerFeed = null;
    target.txtvReviewMore = null;
    target.arcProgress = null;
    target.txtvSubjectExportNull = null;

    // The anonymous listeners capture the activity, so removing them drops the views' references
    // back to it.
    view2131361865.setOnClickListener(null);
    view2131361865 = null;
    view2131362649.setOnClickListener(null);
    view2131362649 = null;
  }
}
