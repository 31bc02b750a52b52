/*
 * Abstract data binding base for a search layout. It holds final references to a title text, an
 * empty-state text, an icon, a search container, a tab bar, a divider and a view pager. Subclasses
 * pass the views in constructor order, which differs from field order. The 0 given to
 * ViewDataBinding means no observable fields are tracked.
 */
package com.tortario.qanda.community.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.tortario.qanda.design.tabs.TabLayout;

public abstract class FragCategorySearchBinding extends ViewDataBinding {

  public final View divider;

  public final TextView emptyText;

  public final ImageView icon;

  public final ConstraintLayout searchLayout;

  public final TabLayout tabLayout;

  public final TextView titleText;

  public final ViewPager2 viewPager;

  public FragCategorySearchBinding(Object _bindingComponent, View _root,
      TextView titleText, ImageView icon, ConstraintLayout searchLayout, TextView emptyText,
      TabLayout tabLayout, View divider, ViewPager2 viewPager) {
    super(_bindingComponent, _root, 0);
    this.titleText = titleText;
    this.icon = icon;
    this.searchLayout = searchLayout;
    this.emptyText = emptyText;
    this.tabLayout = tabLayout;
    this.divider = divider;
    this.viewPager = viewPager;
  }
}
