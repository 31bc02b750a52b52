package com.tortario.timer.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import c5.j;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

/**
 * The three buttons share the type MaterialButton, so only their constructor position tells them
 * apart.
 */
public abstract class ActvStudyRecordShareBinding extends j {
  public static final int NONE = 0;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final MaterialButton button2;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Argument order matters. Swapping button, button1 or button2 compiles fine but wires the wrong
   * view.
   */
  public ActvStudyRecordShareBinding(Object _bindingComponent, View _root,
      ImageView imageView, MaterialButton button, MaterialButton button1, MaterialButton button2,
      TabLayout tabLayout, ViewPager2 viewPager) {
    super(0, _root, _bindingComponent);
    this.imageView = imageView;
    this.button = button;
    this.button1 = button1;
    this.button2 = button2;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
