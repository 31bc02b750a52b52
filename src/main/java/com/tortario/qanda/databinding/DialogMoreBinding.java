/*
 * Gives typed access to a menu sheet's views under a LinearLayout root: a cancel image button and
 * four action buttons for edit, add history, rename and delete. Both inflate overloads end in
 * bind, which fetches each child by id once and stores it.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.R;

/**
 * View binding of dialog_more.xml, the custom album's more sheet (CustomAlbumActivity). Written from its callers.
 */
public final class DialogMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibtnCancelDialogMenu;

  @NonNull
  public final Button btnEditDialogMenu;

  @NonNull
  public final Button btnAddHistoryDialogMenu;

  @NonNull
  public final Button btnRenameDialogMenu;

  @NonNull
  public final Button btnDeleteDialogMenu;

  private DialogMoreBinding(@NonNull LinearLayout rootView, @NonNull ImageButton ibtnCancelDialogMenu, @NonNull Button btnEditDialogMenu, @NonNull Button btnAddHistoryDialogMenu, @NonNull Button btnRenameDialogMenu, @NonNull Button btnDeleteDialogMenu) {
    this.rootView = rootView;
    this.ibtnCancelDialogMenu = ibtnCancelDialogMenu;
    this.btnEditDialogMenu = btnEditDialogMenu;
    this.btnAddHistoryDialogMenu = btnAddHistoryDialogMenu;
    this.btnRenameDialogMenu = btnRenameDialogMenu;
    this.btnDeleteDialogMenu = btnDeleteDialogMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root receives no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_more, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it. The parent
    // was already used above only to shape layout params.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static DialogMoreBinding bind(@NonNull View root) {
    // View.findViewById also matches the root itself. Each result goes straight to the constructor
    // in parameter order: cancel, edit, add history, rename, delete.
    return new DialogMoreBinding((LinearLayout) root, root.findViewById(R.id.ibtn_cancel_dialog_menu), root.findViewById(R.id.btn_edit_dialog_menu), root.findViewById(R.id.btn_add_history_dialog_menu), root.findViewById(R.id.btn_rename_dialog_menu), root.findViewById(R.id.btn_delete_dialog_menu));
  }
}
