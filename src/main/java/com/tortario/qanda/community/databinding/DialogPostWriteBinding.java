package com.tortario.qanda.community.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import w6.a_2;

/**
 * Plain view holder: both views are fixed at construction, with no dirty flags or variables.
 */
public final class DialogPostWriteBinding implements a_2 {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public DialogPostWriteBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the LinearLayout passed in, not the RecyclerView.
    return rootView;
  }
}
