/*
 * Connects a TeacherProfileDialog to the views in its window. The constructor looks up each view
 * by id, casts it and stores it in the dialog's field. It also attaches click listeners to the
 * more and close buttons, which call showMore and close. unbind undoes all of this by nulling
 * every field and removing both listeners. It works only once, because the second call finds the
 * target already null and throws.
 */
package com.tortario.qanda.presenetation.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortario.baseapp.view.CircleImageView;
import com.tortario.qanda.R;

public class TeacherProfileDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private TeacherProfileDialog target;

  /**
   * The more and close button views are kept here because unbind clears the dialog's fields before
   * it removes their listeners.
   */
  private View btnMoreView;

  private View btnCloseView;

  @UiThread
  public TeacherProfileDialog_ViewBinding(TeacherProfileDialog target) {
    // Searches the dialog window's whole decor view, so the dialog must already have a window with
    // its content set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherProfileDialog_ViewBinding(final TeacherProfileDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has a different
    // class, so removing one of these ids from the layout breaks construction.
    target.imgvBackground = Utils.findRequiredViewAsType(source, R.id.imgv_background, "field 'imgvBackground'", ImageView.class);
    target.containerBackgroundShadow = Utils.findRequiredViewAsType(source, R.id.container_background_shadow, "field 'containerBackgroundShadow'", RelativeLayout.class);
    target.imgvProfile = Utils.findRequiredViewAsType(source, R.id.imgv_profile, "field 'imgvProfile'", CircleImageView.class);
    target.txtvNickname = Utils.findRequiredViewAsType(source, R.id.txtv_nickname, "field 'txtvNickname'", TextView.class);
    target.txtvSchool = Utils.findRequiredViewAsType(source, R.id.txtv_school, "field 'txtvSchool'", TextView.class);
    target.txtvSelfIntro = Utils.findRequiredViewAsType(source, R.id.txtv_self_intro, "field 'txtvSelfIntro'", TextView.class);
    target.txtvTotalRank = Utils.findRequiredViewAsType(source, R.id.txtv_total_rank, "field 'txtvTotalRank'", TextView.class);
    target.txtvAnsweredCount = Utils.findRequiredViewAsType(source, R.id.txtv_answered_count, "field 'txtvAnsweredCount'", TextView.class);
    target.txtvRatingAverage = Utils.findRequiredViewAsType(source, R.id.txtv_rating_average, "field 'txtvRatingAverage'", TextView.class);
    target.txtvLike = Utils.findRequiredViewAsType(source, R.id.txtv_like, "field 'txtvLike'", TextView.class);
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.btnLike, "field 'btnLike'", LinearLayout.class);
    // The view is looked up once as a plain View so the same instance is both cast into the field
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'showMore'");
    target.btnMore = Utils.castView(view, R.id.btn_more, "field 'btnMore'", LinearLayout.class);
    btnMoreView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls showMore once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'close'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", TextView.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.txtvLikeCount = Utils.findRequiredViewAsType(source, R.id.txtv_like_count, "field 'txtvLikeCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherProfileDialog target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvBackground = null;
    target.containerBackgroundShadow = null;
    target.imgvProfile = null;
    target.txtvNickname = null;
    target.txtvSchool = null;
    target.txtvSelfIntro = null;
    target.txtvTotalRank = null;
    target.txtvAnsweredCount = null;
    target.txtvRatingAverage = null;
    target.txtvLike = null;
    target.btnLike = null;
    target.btnMore = null;
    target.btnClose = null;
    target.txtvLikeCount = null;

    // The locally held views are used because the target's button fields were nulled just above.
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
