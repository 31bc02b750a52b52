/*
 * Wraps one album row of item_album together with its title text. inflate builds the row, and bind
 * pulls the title out with findViewById.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.R;

/**
 * View binding of item_album.xml, an album row of the custom album's move sheet. Written from its callers.
 */
public final class ItemAlbumBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textViewTitleItemAlbum;

  private ItemAlbumBinding(@NonNull FrameLayout rootView, @NonNull TextView textViewTitleItemAlbum) {
    this.rootView = rootView;
    this.textViewTitleItemAlbum = textViewTitleItemAlbum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_album, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ItemAlbumBinding bind(@NonNull View root) {
    // findViewById searches the root and its descendants; the view it returns goes straight into
    // the constructor, and the cast requires a FrameLayout root.
    return new ItemAlbumBinding((FrameLayout) root, root.findViewById(R.id.text_view_title_item_album));
  }
}
