/*
 * Binds the layout_custom_album_empty layout, rooted in a LinearLayout, and exposes its camera
 * button. The two inflate overloads create the view tree and then pass it to bind, which reads the
 * button with one lookup.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.R;

/**
 * View binding of layout_custom_album_empty.xml, an empty custom album (CustomAlbumActivity): its camera button. Written from its callers.
 */
public final class LayoutCustomAlbumEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button fbCameraInsideCustomAlbum;

  private LayoutCustomAlbumEmptyBinding(@NonNull LinearLayout rootView, @NonNull Button fbCameraInsideCustomAlbum) {
    this.rootView = rootView;
    this.fbCameraInsideCustomAlbum = fbCameraInsideCustomAlbum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomAlbumEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomAlbumEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root get LayoutParams of the parent's type. The addView
    // that follows does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_custom_album_empty, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static LayoutCustomAlbumEmptyBinding bind(@NonNull View root) {
    // View.findViewById searches the root and all its descendants. Its generic result is inferred
    // as Button from the constructor parameter, so a view of another class there throws
    // ClassCastException. The root cast does the same for a root that is not a LinearLayout.
    return new LayoutCustomAlbumEmptyBinding((LinearLayout) root, root.findViewById(R.id.fb_camera_inside_custom_album));
  }
}
