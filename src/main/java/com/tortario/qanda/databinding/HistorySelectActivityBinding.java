/*
 * Wraps the history picker screen's root, toolbar, list and add button in one object built from
 * history_select_activity. inflate creates the view tree, and bind pulls the three children out
 * with findViewById.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.R;

/**
 * View binding of history_select_activity.xml, the custom album's history picker (HistorySelectActivity). Written from its callers.
 */
public final class HistorySelectActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button buttonAdd;

  private HistorySelectActivityBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull RecyclerView recyclerView, @NonNull Button buttonAdd) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.buttonAdd = buttonAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistorySelectActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistorySelectActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.history_select_activity, parent, false);
    // The parent is only used for layout params during inflation; a true attachToParent needs a
    // non-null parent.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static HistorySelectActivityBinding bind(@NonNull View root) {
    // Unlike the list-item bindings, this bind has no per-ID branch and no error message. Whatever
    // findViewById returns for each ID goes straight into the constructor, and the cast requires
    // the root to be a LinearLayout.
    return new HistorySelectActivityBinding((LinearLayout) root, root.findViewById(R.id.toolbar), root.findViewById(R.id.recycler_view), root.findViewById(R.id.button_add));
  }
}
