/*
 * Inflates one badge section and keeps its root, its title and the RecyclerView that lists its
 * badges. The parent is used only for layout parameters during inflation. The root joins the
 * parent only when attachToParent is true and a parent exists. The two child views are then looked
 * up by id.
 */
package com.tortario.badge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tortario.badge.R;

/**
 * View references for item_badge_section (one section of the badge list): its title and its badges.
 */
public final class ItemBadgeSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sectionTitle;

  /**
   * Holds the section's badges; this binding sets no layout manager or adapter on it.
   */
  @NonNull
  public final RecyclerView badgeRecyclerView;

  private ItemBadgeSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView sectionTitle,
      @NonNull RecyclerView badgeRecyclerView) {
    this.rootView = rootView;
    this.sectionTitle = sectionTitle;
    this.badgeRecyclerView = badgeRecyclerView;
  }

  @NonNull
  public static ItemBadgeSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_badge_section, parent, false);
    // Adding the root here, instead of letting the inflater attach it, keeps the returned root the
    // inflated layout rather than the parent.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    // The root must be a LinearLayout or the cast throws. An id absent from the layout leaves its
    // field null.
    return new ItemBadgeSectionBinding((LinearLayout) root, root.findViewById(R.id.sectionTitle),
        root.findViewById(R.id.badgeRecyclerView));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
