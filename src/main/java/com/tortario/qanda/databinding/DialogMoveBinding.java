/*
 * Holds a move sheet's views, a cancel button and a RecyclerView for the album list, under a
 * LinearLayout root. Both inflate overloads go through bind, which resolves the two children by
 * id.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.R;

/**
 * View binding of dialog_move.xml, the custom album's move sheet (CustomAlbumActivity). Written from its callers.
 */
public final class DialogMoveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancelAlbumsDialogMove;

  /**
   * The binding only exposes this list and sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvAlbumsDialogMove;

  private DialogMoveBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancelAlbumsDialogMove, @NonNull RecyclerView rvAlbumsDialogMove) {
    this.rootView = rootView;
    this.btnCancelAlbumsDialogMove = btnCancelAlbumsDialogMove;
    this.rvAlbumsDialogMove = rvAlbumsDialogMove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens on the next line if
    // requested, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_move, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static DialogMoveBinding bind(@NonNull View root) {
    // Casts the root to LinearLayout and looks up both children with View.findViewById. The
    // results are passed to the constructor in the order cancel button, then list.
    return new DialogMoveBinding((LinearLayout) root, root.findViewById(R.id.btn_cancel_albums_dialog_move), root.findViewById(R.id.rv_albums_dialog_move));
  }
}
