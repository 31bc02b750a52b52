/*
 * Inflates the badge dialog layout and exposes its root and two child views. inflate builds the
 * layout with no parent, so the root's own layout parameters from the XML are not applied until
 * something adds it to a parent. It then looks up the image and date views by id.
 */
package com.tortario.badge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tortario.badge.R;

/**
 * View references for dialog_badge (the badge detail dialog's content): the badge image and the date it was gained.
 */
public final class DialogBadgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView textDate;

  private DialogBadgeBinding(@NonNull LinearLayout rootView, @NonNull ImageView badgeImage,
      @NonNull TextView textDate) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.textDate = textDate;
  }

  @NonNull
  public static DialogBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.dialog_badge, null, false);
    // The root is cast to LinearLayout. findViewById yields null for an id that is not in the
    // layout, and that null is stored as is.
    return new DialogBadgeBinding((LinearLayout) root, root.findViewById(R.id.badgeImage),
        root.findViewById(R.id.textDate));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
