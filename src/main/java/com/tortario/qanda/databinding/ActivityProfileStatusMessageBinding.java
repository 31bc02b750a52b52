/*
 * Gives the status message editor's code typed handles to its root LinearLayout, its toolbar, the
 * message EditText and the count TextView. Both inflate overloads end in the three-argument one.
 * It inflates activity_profile_status_message, looks up the three ids once within the new tree,
 * and passes them to the private constructor.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.R;

/**
 * View binding of activity_profile_status_message (the profile's status message editor): its toolbar, the message
 * field and the character count.
 */
public final class ActivityProfileStatusMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView textCount;

  private ActivityProfileStatusMessageBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull EditText editText, @NonNull TextView textCount) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.editText = editText;
    this.textCount = textCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileStatusMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // This is a detached inflate with no parent and no attach, so the caller must add getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileStatusMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the result the inflated LinearLayout; with true, inflate would return
    // the parent and the binding would wrap that instead. A given parent still shapes the root's
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_profile_status_message, parent, false);
    // This branch requires a non-null parent; a null parent with attachToParent true throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Each id is looked up once, inside root only, and the result is passed on as returned; a
    // layout root other than LinearLayout fails the cast with ClassCastException.
    return new ActivityProfileStatusMessageBinding((LinearLayout) root, root.findViewById(R.id.toolbar),
        root.findViewById(R.id.editText), root.findViewById(R.id.textCount));
  }
}
