/*
 * Holds the views of the purchase-completed screen: three buttons, a container frame, a tab layout
 * and a view pager. They are passed in through the constructor, and nothing here observes data.
 */
package com.tortario.premium.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public abstract class ActvQandaPremiumPurchaseCompletedBinding extends ViewDataBinding {
  public final MaterialButton firstButton;

  public final MaterialButton secondButton;

  public final MaterialButton thirdButton;

  public final FrameLayout pagerContainer;

  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  public ActvQandaPremiumPurchaseCompletedBinding(Object _bindingComponent, View _root,
      MaterialButton firstButton, MaterialButton secondButton,
      MaterialButton thirdButton, FrameLayout pagerContainer, TabLayout tabLayout,
      ViewPager2 viewPager) {
    // Zero observable local fields, matching an implementation whose onFieldChange handles none.
    super(_bindingComponent, _root, 0);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.pagerContainer = pagerContainer;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
