/*
 * Binds the activity's three view fields to views found by ID, and clears them again on unbind.
 * The one-argument constructor searches the window's decor view. The two-argument constructor
 * looks up each ID under the given root and casts the view to the field's type. When a view is
 * missing or has the wrong type, the quoted field name appears in the error.
 */
package com.tortario.qanda.presenetation.membership;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class FranchiseRankEventActivity_ViewBinding implements Unbinder {
  private FranchiseRankEventActivity target;

  @UiThread
  public FranchiseRankEventActivity_ViewBinding(FranchiseRankEventActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FranchiseRankEventActivity_ViewBinding(FranchiseRankEventActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FranchiseRankEventActivity target = this.target;
    // The target is nulled on the first call, so unbind works only once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tablayout = null;
    target.viewpager = null;
  }
}
