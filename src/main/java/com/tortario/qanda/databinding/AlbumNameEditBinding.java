/*
 * Inflates album_name_edit with no parent and builds the binding from its toolbar and edit views,
 * found by id.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.R;

/**
 * View binding of album_name_edit.xml, the album rename screen (AlbumNameEditActivity): its toolbar and name field.
 * Written from its caller.
 */
public final class AlbumNameEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText edit;

  private AlbumNameEditBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull EditText edit) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.edit = edit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumNameEditBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.album_name_edit, null, false);
    // findViewById's generic return is inferred from the constructor's parameter types, so a view
    // of the wrong class fails here with ClassCastException; this is the only factory, so the
    // binding never attaches the view to a parent.
    return new AlbumNameEditBinding((LinearLayout) root, root.findViewById(R.id.toolbar), root.findViewById(R.id.edit));
  }
}
