/*
 * Looks up the activity's five views by id, assigns them to its @BindView fields, and clears those
 * fields again in unbind.
 */
package com.tortario.qanda.presenetation.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.baseapp.R;

public class TargetTeacherActivity_ViewBinding implements Unbinder {
  private TargetTeacherActivity target;

  @UiThread
  public TargetTeacherActivity_ViewBinding(TargetTeacherActivity target) {
    // With no root view given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TargetTeacherActivity_ViewBinding(TargetTeacherActivity target, View source) {
    this.target = target;

    // toolbar_title is resolved through the imported base-app R, while the other ids use the app's
    // own R by full name. findRequiredViewAsType throws if an id is missing from the layout or the
    // view has a different type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.toolbarText = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar_text, "field 'toolbarText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TargetTeacherActivity target = this.target;
    // A second unbind call throws instead of passing silently, because the first call set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.toolbarText = null;
  }
}
