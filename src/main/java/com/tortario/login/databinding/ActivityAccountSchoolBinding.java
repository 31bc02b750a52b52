/*
 * Gives the school search screen typed references to its toolbar, search field, school list and
 * confirm button. Either inflate overload creates activity_account_school and passes the root to
 * bind. bind checks that all four views exist before the private constructor runs, so no binding
 * holds a null view.
 */
package com.tortario.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.tortario.login.R;

/**
 * View binding for activity_account_school.xml: the views the code reads, found by id.
 */
public final class ActivityAccountSchoolBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final RecyclerView schoolList;

  @NonNull
  public final MaterialButton confirmButton;

  private ActivityAccountSchoolBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull EditText searchEditText, @NonNull RecyclerView schoolList, @NonNull MaterialButton confirmButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.searchEditText = searchEditText;
    this.schoolList = schoolList;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSchoolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only supplies layout params for the root's layout_ attributes.
    // Attaching happens below, so the binding is built either way; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_account_school, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSchoolBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id left on the view that was not
    // found; the return at the block's end is the only way out with a binding.
    // rootView.findViewById also matches the root itself, and a view of the wrong class throws
    // ClassCastException at the assignment.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.searchEditText;
      EditText searchEditText = rootView.findViewById(id);
      if (searchEditText == null) {
        break missingId;
      }
      id = R.id.schoolList;
      RecyclerView schoolList = rootView.findViewById(id);
      if (schoolList == null) {
        break missingId;
      }
      id = R.id.confirmButton;
      MaterialButton confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }
      return new ActivityAccountSchoolBinding((ConstraintLayout) rootView, toolbar, searchEditText, schoolList, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
