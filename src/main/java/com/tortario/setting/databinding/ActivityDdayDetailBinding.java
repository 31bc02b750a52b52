/*
 * Supplies the D-day add and edit screen's views. inflate inflates activity_dday_detail
 * unattached, then bind looks up six ids in order and builds the binding once all are found, or
 * throws naming the first absent one. The included toolbar is kept as a bare ViewBinding whose
 * getRoot is the included view.
 */
package com.tortario.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.setting.R;

/**
 * View references for activity_dday_detail (adding or editing a D-day): the included toolbar (its title is looked
 * up by id), the name field, the date and its picker button, the save and delete buttons.
 */
public final class ActivityDdayDetailBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /** The included toolbar_dday_detail; the screen reaches only its root. */
  @NonNull
  public final ViewBinding toolbar;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView tvDate;

  /**
   * Typed as View, so only View methods are reachable through this field without a cast.
   */
  @NonNull
  public final View btnDate;

  @NonNull
  public final TextView btnDdayAdd;

  @NonNull
  public final View btnDelete;

  private ActivityDdayDetailBinding(@NonNull View rootView, @NonNull View toolbar, @NonNull EditText editText,
      @NonNull TextView tvDate, @NonNull View btnDate, @NonNull TextView btnDdayAdd, @NonNull View btnDelete) {
    this.rootView = rootView;
    // ViewBinding has the single method getRoot, so this lambda is that binding; every call
    // returns the same view found in bind.
    this.toolbar = () -> toolbar;
    this.editText = editText;
    this.tvDate = tvDate;
    this.btnDate = btnDate;
    this.btnDdayAdd = btnDdayAdd;
    this.btnDelete = btnDelete;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDdayDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDdayDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dday_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view id missing from the layout.
   */
  @NonNull
  public static ActivityDdayDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      // findChildViewById searches only below rootView, so an id placed on the root view itself is
      // not found.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.btn_date;
      View btnDate = ViewBindings.findChildViewById(rootView, id);
      if (btnDate == null) {
        break missingId;
      }

      id = R.id.btn_dday_add;
      // The generic lookup casts to the declared type, so if btn_dday_add is not a TextView or
      // subclass this throws ClassCastException.
      TextView btnDdayAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnDdayAdd == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      View btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // All six views were non-null to get here, which matches the @NonNull fields.
      return new ActivityDdayDetailBinding(rootView, toolbar, editText, tvDate, btnDate, btnDdayAdd, btnDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
