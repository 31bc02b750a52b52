/*
 * Wraps the actv_profile layout: a LinearLayout root holding a TabLayout and a ViewPager2. Unlike
 * the sibling bindings, it has no bind method: inflate builds the holder directly after inflating.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.tortario.qanda.R;

/**
 * View binding of actv_profile (the user's profile screen, ProfileActivity): the tabs (fix, membership) and their
 * pager.
 */
public final class ActvProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 pager;

  private ActvProfileBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.actv_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The constructor receives the two views straight from findViewById on the inflated root,
    // under the ids tabLayout and pager.
    return new ActvProfileBinding((LinearLayout) root, root.findViewById(R.id.tabLayout), root.findViewById(R.id.pager));
  }
}
