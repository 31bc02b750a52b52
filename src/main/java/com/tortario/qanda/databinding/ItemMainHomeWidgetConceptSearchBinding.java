/*
 * Binds the concept search widget on the home screen. inflate inflates the layout detached,
 * attaches the root to parent only when asked, and hands it to bind. bind looks up the background
 * view and then the title. It returns a binding holding both with the FrameLayout root, or throws
 * naming whichever id was missing.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.R;

/**
 * View binding of the home concept search widget: the tinted background and the title.
 */
public final class ItemMainHomeWidgetConceptSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final TextView title;

  private ItemMainHomeWidgetConceptSearchBinding(@NonNull FrameLayout rootView,
      @NonNull View backgroundView, @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainHomeWidgetConceptSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_home_widget_concept_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainHomeWidgetConceptSearchBinding bind(@NonNull View rootView) {
    // id is reassigned before the title lookup, so a failure falls through to the throw with the
    // id that was not found. That is R.id.backgroundView if the first lookup fails, and R.id.title
    // if only the second does.
    int id = R.id.backgroundView;
    View backgroundView = ViewBindings.findChildViewById(rootView, id);
    if (backgroundView != null) {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title != null) {
        return new ItemMainHomeWidgetConceptSearchBinding((FrameLayout) rootView, backgroundView, title);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
