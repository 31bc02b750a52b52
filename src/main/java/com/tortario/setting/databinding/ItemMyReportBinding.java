/*
 * Holds a report row's root LinearLayout, an inner reportLayout, and the category, date and status
 * texts of item_my_report. inflate reads the layout, may attach it, and calls bind. bind checks
 * the four views in order and throws as soon as one is missing. A binding exists only when every
 * view was found.
 */
package com.tortario.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.setting.R;

/** View binding of item_my_report: a report row: category, date and status. */
public final class ItemMyReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout reportLayout;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  private ItemMyReportBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout reportLayout, @NonNull TextView categoryText, @NonNull TextView dateText, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.reportLayout = reportLayout;
    this.categoryText = categoryText;
    this.dateText = dateText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the row's root instead of the parent. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_my_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view id missing from the layout. */
  @NonNull
  public static ItemMyReportBinding bind(@NonNull View rootView) {
    // findChildViewById searches only the children of rootView and their descendants, never
    // rootView itself. So report_layout has to be a nested view, separate from the root
    // LinearLayout.
    LinearLayout reportLayout = ViewBindings.findChildViewById(rootView, R.id.report_layout);
    if (reportLayout == null) {
      // Each check throws at once with its own id, so only the first missing view in this order is
      // reported. If both category_text and date_text are absent, the message names category_text
      // alone.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.report_layout)));
    }
    TextView categoryText = ViewBindings.findChildViewById(rootView, R.id.category_text);
    if (categoryText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.category_text)));
    }
    TextView dateText = ViewBindings.findChildViewById(rootView, R.id.date_text);
    if (dateText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.date_text)));
    }
    TextView statusText = ViewBindings.findChildViewById(rootView, R.id.status_text);
    if (statusText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.status_text)));
    }
    // The root is cast to LinearLayout and the cast fails with a ClassCastException if the
    // layout's top view has another type.
    return new ItemMyReportBinding((LinearLayout) rootView, reportLayout, categoryText, dateText, statusText);
  }
}
