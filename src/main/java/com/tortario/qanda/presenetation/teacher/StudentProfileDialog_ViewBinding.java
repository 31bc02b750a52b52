/*
 * Finds the dialog's views under the given root and writes them into its fields, and gives the
 * close button a click listener that calls close(). unbind clears the fields, removes that
 * listener and drops the target, and it throws if called a second time. StudentProfileDialog uses
 * the two-argument form with its freshly inflated view. The one-argument form reads the window's
 * decor view, so it only works once content is set.
 */
package com.tortario.qanda.presenetation.teacher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.ui.CircleImageView;

public class StudentProfileDialog_ViewBinding implements Unbinder {
  private StudentProfileDialog target;

  private View btnCloseView;

  @UiThread
  public StudentProfileDialog_ViewBinding(StudentProfileDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentProfileDialog_ViewBinding(final StudentProfileDialog target, View source) {
    this.target = target;

    View view;
    target.imgvBackground = Utils.findRequiredViewAsType(source, R.id.imgv_background, "field 'imgvBackground'", ImageView.class);
    target.containerBackgroundShadow = Utils.findRequiredViewAsType(source, R.id.container_background_shadow, "field 'containerBackgroundShadow'", RelativeLayout.class);
    target.imgvProfile = Utils.findRequiredViewAsType(source, R.id.imgv_profile, "field 'imgvProfile'", CircleImageView.class);
    target.txtvNickname = Utils.findRequiredViewAsType(source, R.id.txtv_nickname, "field 'txtvNickname'", TextView.class);
    target.txtvGrade = Utils.findRequiredViewAsType(source, R.id.txtv_grade, "field 'txtvGrade'", TextView.class);
    // The button is found once as a plain View and kept in btnCloseView for unbind. It is then
    // cast separately for the typed field.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'close'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", TextView.class);
    btnCloseView = view;
    // The debouncing listener filters out rapid repeated taps, so a burst of clicks does not call
    // close() several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentProfileDialog target = this.target;
    // target is nulled first, so a second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvBackground = null;
    target.containerBackgroundShadow = null;
    target.imgvProfile = null;
    target.txtvNickname = null;
    target.txtvGrade = null;
    target.btnClose = null;

    // The listener holds a reference to the dialog, so it is removed before the view reference is
    // dropped.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
