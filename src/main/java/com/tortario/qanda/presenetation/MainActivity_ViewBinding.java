/*
 * Finds three views of MainActivity by id with Butter Knife and stores them in the activity's
 * fields, then sets those fields back to null when unbind is called.
 */
package com.tortario.qanda.presenetation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.baseapp.view.QandaBottomNavigationView;
import com.tortario.qanda.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type. The quoted text names the field in
    // that error.
    target.bottomNavi = Utils.findRequiredViewAsType(source, R.id.bottomNavi, "field 'bottomNavi'", QandaBottomNavigationView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    target.snackbarView = Utils.findRequiredViewAsType(source, R.id.snackbarView, "field 'snackbarView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // unbind works once. It nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavi = null;
    target.frame = null;
    target.snackbarView = null;
  }
}
