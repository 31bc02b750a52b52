/*
 * Binds the community_empty_view layout to typed fields. Both inflate overloads inflate the layout
 * and hand its root to bind, which looks up the title, description and button by id. If all three
 * are found, bind wraps them together with the ConstraintLayout root. Otherwise it throws, naming
 * the first child it could not find.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.community.R;

/**
 * View binding of the community empty state: title, description and an action button.
 */
public final class CommunityEmptyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;
  @NonNull
  public final TextView description;
  @NonNull
  public final Button button;

  private CommunityEmptyViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title, @NonNull TextView description, @NonNull Button button) {
    this.rootView = rootView;
    this.title = title;
    this.description = description;
    this.button = button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityEmptyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is only used for layout params here, with attach set to false, so the returned
    // view is always the layout's own root; it is added to the parent by hand below only when
    // asked.
    View root = inflater.inflate(R.layout.community_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityEmptyViewBinding bind(@NonNull View rootView) {
    // id is updated before each lookup and kept after it. If a lookup fails, id still holds that
    // child's id: for example, a found title but no description leaves id at R.id.description, and
    // that is the name in the message.
    int id;
    id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title != null) {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description != null) {
        id = R.id.button;
        Button button = ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
          return new CommunityEmptyViewBinding((ConstraintLayout) rootView, title, description, button);
        }
      }
    }
    // getResourceName returns the full package:type/name form, which makes the message point at
    // the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

