/*
 * Binds the layout_history_empty layout, a LinearLayout with three text views: a description, a
 * search button and a title. inflate creates the tree and always passes its root to bind. bind
 * looks the children up one by one and returns a binding only if all three exist; otherwise it
 * throws with the name of the first missing id.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.R;

/**
 * View binding of layout_history_empty: the empty state of a history album (title, description and a search button).
 */
public final class LayoutHistoryEmptyBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout. The three text fields are looked up beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView searchButton;

  @NonNull
  public final TextView title;

  private LayoutHistoryEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView desc, @NonNull TextView searchButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.searchButton = searchButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies LayoutParams for the root but is not attached to here. attachToParent
    // decides the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_history_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHistoryEmptyBinding bind(@NonNull View rootView) {
    // Lookups run in the order desc, search_button, title, each first storing its id here so a
    // break leaves the failing one.
    int id;
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }
      id = R.id.search_button;
      TextView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Only reached once all three children are found. The root must be a LinearLayout or the
      // cast throws.
      return new LayoutHistoryEmptyBinding((LinearLayout) rootView, desc, searchButton, title);
    }
    // Example: if search_button is missing, desc passes, id stays R.id.search_button, and the
    // message ends with id/search_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
