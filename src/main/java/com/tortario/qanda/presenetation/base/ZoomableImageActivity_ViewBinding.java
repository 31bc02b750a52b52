/*
 * Connects ZoomableImageActivity's five view fields to views in its layout and later disconnects
 * them. The one-argument constructor uses the window's decor view as the root, so it only finds
 * the views after setContentView has run. Utils.findRequiredViewAsType looks up each id under the
 * root and casts it, failing if a view is absent or of another type.
 */
package com.tortario.qanda.presenetation.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class ZoomableImageActivity_ViewBinding implements Unbinder {
  private ZoomableImageActivity target;

  @UiThread
  public ZoomableImageActivity_ViewBinding(ZoomableImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZoomableImageActivity_ViewBinding(ZoomableImageActivity target, View source) {
    this.target = target;

    target.toolbarIconsTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_icons_title, "field 'toolbarIconsTitle'", TextView.class);
    target.iconFirst = Utils.findRequiredViewAsType(source, R.id.icon_first, "field 'iconFirst'", ImageView.class);
    target.toolbarIcons = Utils.findRequiredViewAsType(source, R.id.toolbar_icons, "field 'toolbarIcons'", Toolbar.class);
    target.iconSecond = Utils.findRequiredViewAsType(source, R.id.icon_second, "field 'iconSecond'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZoomableImageActivity target = this.target;
    // Clearing target before nulling the fields means a second unbind call fails here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarIconsTitle = null;
    target.iconFirst = null;
    target.toolbarIcons = null;
    target.iconSecond = null;
    target.viewpager = null;
  }
}
