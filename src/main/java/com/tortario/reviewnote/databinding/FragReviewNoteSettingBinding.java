/*
 * Holds typed references to a screen's ConstraintLayout root and its RecyclerView. The constructor
 * only stores them, and getRoot passes the root out through RootBinding.
 */
package com.tortario.reviewnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.RootBinding;

@SuppressWarnings({"CanBeFinal"})
public final class FragReviewNoteSettingBinding implements RootBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  public FragReviewNoteSettingBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
