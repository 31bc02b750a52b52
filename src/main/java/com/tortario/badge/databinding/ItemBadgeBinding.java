/*
 * Inflates one badge item and keeps its root, image, title and new-mark views. inflate passes the
 * parent to the inflater only so the root gets layout parameters of the parent's type. It never
 * lets the inflater attach the root, and adds the root itself when asked.
 */
package com.tortario.badge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortario.badge.R;

/**
 * View references for item_badge (one badge of a section): its image, its title and the new mark.
 */
public final class ItemBadgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView title;

  /**
   * Typed as plain View, so a view of any class under badgeIsNew is accepted.
   */
  @NonNull
  public final View badgeIsNew;

  private ItemBadgeBinding(@NonNull LinearLayout rootView, @NonNull ImageView badgeImage, @NonNull TextView title,
      @NonNull View badgeIsNew) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.title = title;
    this.badgeIsNew = badgeIsNew;
  }

  @NonNull
  public static ItemBadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_badge, parent, false);
    // With attachToParent true but no parent, the root is returned unattached rather than failing.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    // Each lookup result is cast to its field's type, so a view of another class under one of
    // these ids throws a ClassCastException. A missing id leaves its field null.
    return new ItemBadgeBinding((LinearLayout) root, root.findViewById(R.id.badgeImage), root.findViewById(R.id.title),
        root.findViewById(R.id.badgeIsNew));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
