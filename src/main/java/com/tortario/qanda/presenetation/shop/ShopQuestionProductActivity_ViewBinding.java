/*
 * Looks up the toolbar texts, toolbar, tab layout and view pager of a ShopQuestionProductActivity
 * and stores them in its fields. unbind later clears those fields and drops the stored target.
 */
package com.tortario.qanda.presenetation.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class ShopQuestionProductActivity_ViewBinding implements Unbinder {
  private ShopQuestionProductActivity target;

  @UiThread
  public ShopQuestionProductActivity_ViewBinding(ShopQuestionProductActivity target) {
    // With only the activity given, the search starts at its window's decor view, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopQuestionProductActivity_ViewBinding(ShopQuestionProductActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the named type, and puts the
    // quoted field name in the message.
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    // toolbar_title comes from the base app module's resources, unlike the other ids here.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, com.tortario.baseapp.R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopQuestionProductActivity target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarText = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.tablayout = null;
    target.viewpager = null;
  }
}
