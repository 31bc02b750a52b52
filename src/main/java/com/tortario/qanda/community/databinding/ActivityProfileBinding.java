/*
 * Declares the view references and the profile variable of a data-bound profile layout, and leaves
 * the view updates to a subclass. A subclass constructor supplies each view, already looked up
 * from the inflated layout, and this class stores them as final fields that are never reassigned.
 * Callers hand in a CommunityProfile through setProfile, and getProfile reads the same reference
 * back from mProfile.
 */
package com.tortario.qanda.community.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.tortario.qanda.design.tabs.TabLayout;
import com.tortario.qanda.domain.community.model.CommunityProfile;

public abstract class ActivityProfileBinding extends ViewDataBinding {
  /**
   * Last value passed to setProfile; while null, executeBindings() binds a null nickname, a null image url and
   * false for verified.
   */
  public CommunityProfile mProfile;

  /**
   * Binding object for an included layout rather than a plain view; the shown subclass passes null
   * here when that layout's root is missing.
   */
  @NonNull public final LayoutForbiddenViewBinding forbiddenView;

  @NonNull public final TextView nameView;

  @NonNull public final ShapeableImageView avatarView;

  @NonNull public final TextView introView;

  @NonNull public final TextView subtitleView;

  @NonNull public final ImageView badgeView;

  @NonNull public final ComposeView composeView;

  @NonNull public final ConstraintLayout contentLayout;

  @NonNull public final TabLayout tabLayout;

  @NonNull public final View divider;

  @NonNull public final MaterialToolbar toolbar;

  @NonNull public final ViewPager2 viewPager;

  @NonNull public final ConstraintLayout profileLevel;

  public ActivityProfileBinding(Object _bindingComponent, View _root,
      LayoutForbiddenViewBinding forbiddenView, TextView nameView, ShapeableImageView avatarView,
      TextView introView, TextView subtitleView, ImageView badgeView, ComposeView composeView,
      ConstraintLayout contentLayout, TabLayout tabLayout, View divider, MaterialToolbar toolbar,
      ViewPager2 viewPager, ConstraintLayout profileLevel) {
    // Passes 0 as the observed-field count, so the base class tracks no observable fields for this
    // binding.
    super(_bindingComponent, _root, 0);
    this.forbiddenView = forbiddenView;
    this.nameView = nameView;
    this.avatarView = avatarView;
    this.introView = introView;
    this.subtitleView = subtitleView;
    this.badgeView = badgeView;
    this.composeView = composeView;
    this.contentLayout = contentLayout;
    this.tabLayout = tabLayout;
    this.divider = divider;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.profileLevel = profileLevel;
  }

  /**
   * Stores the profile and marks it dirty; the views change only when executeBindings() next runs.
   */
  public abstract void setProfile(CommunityProfile profile);

  /**
   * Returns the stored reference directly: null before any setProfile call and after
   * setProfile(null).
   */
  @Nullable
  public CommunityProfile getProfile() {
    return mProfile;
  }
}
