/*
 * Keeps typed references to the nickname editor's root LinearLayout and its three views so callers
 * skip repeated lookups. Both inflate overloads end in the three-argument one. It inflates
 * activity_profile_nickname, resolves toolbar, layout and editText once by id inside the new tree,
 * and hands them to the private constructor. getRoot returns the LinearLayout for the caller to
 * attach or set as content.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.R;
import com.tortario.qanda.design.textfield.OldTextInputLayout;

/**
 * View binding of activity_profile_nickname (the profile's nickname editor): its toolbar, the input layout with its
 * helper and error text, and the nickname field.
 */
public final class ActivityProfileNicknameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final OldTextInputLayout layout;

  @NonNull
  public final EditText editText;

  private ActivityProfileNicknameBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull OldTextInputLayout layout, @NonNull EditText editText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.layout = layout;
    this.editText = editText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams here and stays detached until the
    // caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileNicknameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams for the root. Passing false keeps the
    // return value the inflated view itself; with true, inflate would return the parent, and the
    // binding would wrap the wrong view.
    View root = inflater.inflate(R.layout.activity_profile_nickname, parent, false);
    // A true attachToParent needs a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast throws ClassCastException if the layout root is not a LinearLayout. The lookups
    // search only this tree and are passed on as returned.
    return new ActivityProfileNicknameBinding((LinearLayout) root, root.findViewById(R.id.toolbar),
        root.findViewById(R.id.layout), root.findViewById(R.id.editText));
  }
}
