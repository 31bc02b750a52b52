/*
 * Gives checked access to a lesson card: a MaterialCardView root and its badge, date, title and
 * warning children. The only inflate overload inflates item_academy_lesson unattached, adds it to
 * parent on request, then calls bind. bind fetches all four children and refuses to build the
 * binding if any is absent.
 */
package com.tortario.qanda.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.tortario.qanda.academy.R;

/**
 * Binding of item_academy_lesson (one lesson of the academy home's lesson list). Written from its
 * caller, AcademyHomeLessonAdapter.
 */
public final class ItemAcademyLessonBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView warning;

  /**
   * Private, so every instance comes from bind after all four children were found non-null.
   */
  private ItemAcademyLessonBinding(@NonNull MaterialCardView rootView, @NonNull ImageView badge,
      @NonNull TextView date, @NonNull TextView title, @NonNull ImageView warning) {
    this.rootView = rootView;
    this.badge = badge;
    this.date = date;
    this.title = title;
    this.warning = warning;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAcademyLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_academy_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAcademyLessonBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so when a break leaves the labelled block the code after it
    // knows which view was missing.
    int id;
    missingId: {
      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.warning;
      ImageView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }
      return new ItemAcademyLessonBinding((MaterialCardView) rootView, badge, date, title, warning);
    }
    // Reached only by a break. getResourceName gives the package:type/entry name of that id, so
    // the message names the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
