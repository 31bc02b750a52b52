/*
 * Binding for the homework widget. inflate builds a LinearLayout root and requires a title text
 * view and a RecyclerView. The first missing view raises a NullPointerException naming its id.
 */
package com.tortario.qanda.academy.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class WidgetAcademyContentHomeworkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  public WidgetAcademyContentHomeworkBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView titleText, @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static WidgetAcademyContentHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // The parent supplies layout params only; nothing here attaches the root, so the caller must
    // add it.
    View root = inflater.inflate(2131559390, parent, false);

    int id;
    // Each id is set before its lookup, so a break reports the view that was not found.
    missingId: {
      id = 2131363197;
      TextView titleText = (TextView) ViewBindings.findChildViewById(root, 2131363197);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363276;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, 2131363276);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new WidgetAcademyContentHomeworkBinding((LinearLayout) root, titleText,
          recyclerView);
    }
    // getResourceName converts the failing id into a readable name for the exception text.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
