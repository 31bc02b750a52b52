/*
 * Gives the custom album screen typed access to a toolbar, a SwipeRefreshLayout, a RecyclerView
 * and an empty-view include. Unlike the bindings that go through ViewBindings, bind here calls
 * findViewById on the root for each id and passes the results straight to the constructor. It has
 * no labeled block and no missing-id message.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.R;

/**
 * View binding of activity_custom_album.xml, the user's own album (CustomAlbumActivity): its toolbar, history list with its pull to refresh, and empty view. Written from its callers.
 */
public final class ActivityCustomAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbarInsideCustomAlbum;

  @NonNull
  public final SwipeRefreshLayout swipeLayoutInsideCustomAlbum;

  @NonNull
  public final RecyclerView list;

  /**
   * A nested binding built by LayoutCustomAlbumEmptyBinding.bind from the view with id
   * empty_view_layout, rather than the raw include view.
   */
  @NonNull
  public final LayoutCustomAlbumEmptyBinding emptyViewLayout;

  private ActivityCustomAlbumBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbarInsideCustomAlbum, @NonNull SwipeRefreshLayout swipeLayoutInsideCustomAlbum, @NonNull RecyclerView list, @NonNull LayoutCustomAlbumEmptyBinding emptyViewLayout) {
    this.rootView = rootView;
    this.toolbarInsideCustomAlbum = toolbarInsideCustomAlbum;
    this.swipeLayoutInsideCustomAlbum = swipeLayoutInsideCustomAlbum;
    this.list = list;
    this.emptyViewLayout = emptyViewLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_custom_album, parent, false);
    // The parent is used only for layout parameters during inflation. It receives the root here
    // when attachToParent is true, which then needs a non-null parent.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ActivityCustomAlbumBinding bind(@NonNull View root) {
    // findViewById also checks the root itself, not only its children. The root is cast to
    // LinearLayout, so any other root type throws ClassCastException before the object is built.
    return new ActivityCustomAlbumBinding((LinearLayout) root, root.findViewById(R.id.toolbar_inside_custom_album), root.findViewById(R.id.swipe_layout_inside_custom_album), root.findViewById(R.id.list), LayoutCustomAlbumEmptyBinding.bind(root.findViewById(R.id.empty_view_layout)));
  }
}
