/*
 * Binds frag_my_report, a FrameLayout holding the report list and its empty text. Both inflate
 * overloads end in bind, which builds an instance only after finding both views.
 */
package com.tortario.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.setting.R;

/** View binding of frag_my_report: the user's reports, or the empty text when there is none. */
public final class FragMyReportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView myReportRecyclerView;

  @NonNull
  public final TextView myReportEmptyView;

  /**
   * Only bind calls this, and only with both views found, so neither field is null on any
   * instance.
   */
  private FragMyReportBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView myReportRecyclerView, @NonNull TextView myReportEmptyView) {
    this.rootView = rootView;
    this.myReportRecyclerView = myReportRecyclerView;
    this.myReportEmptyView = myReportEmptyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragMyReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragMyReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so attachToParent true requires a non-null parent
    // while the returned root stays the FrameLayout.
    View root = inflater.inflate(R.layout.frag_my_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view id missing from the layout. */
  @NonNull
  public static FragMyReportBinding bind(@NonNull View rootView) {
    // Each lookup throws at once with the resource name of its own id, so only the first missing
    // view is named. The recycler view is checked first, so with both absent the message names
    // my_report_recycler_view.
    RecyclerView myReportRecyclerView = ViewBindings.findChildViewById(rootView, R.id.my_report_recycler_view);
    if (myReportRecyclerView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.my_report_recycler_view)));
    }
    TextView myReportEmptyView = ViewBindings.findChildViewById(rootView, R.id.my_report_empty_view);
    if (myReportEmptyView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.my_report_empty_view)));
    }
    // The cast fails with ClassCastException if the root view is not a FrameLayout.
    return new FragMyReportBinding((FrameLayout) rootView, myReportRecyclerView, myReportEmptyView);
  }
}
