/*
 * Inflates the title item and refuses to build a binding unless its title view exists: inflate
 * inflates, optionally attaches the view, finds tv_title and wraps the root.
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

import com.tortario.qanda.R;

/**
 * Wraps a FrameLayout root that holds one required title view (item_concept_info_another_concept_title.xml).
 */
public final class ItemConceptInfoAnotherConceptTitleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvTitle;

  public ItemConceptInfoAnotherConceptTitleBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConceptInfoAnotherConceptTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params without adding the
    // view. The view is then added only on request, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.item_concept_info_another_concept_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    TextView tvTitle = root.findViewById(R.id.tv_title);
    // A missing tv_title throws with the id's resource name instead of returning a binding that
    // holds a null view.
    if (tvTitle == null) {
      String missingId = root.getResources().getResourceName(R.id.tv_title);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
    return new ItemConceptInfoAnotherConceptTitleBinding((FrameLayout) root, tvTitle);
  }
}
