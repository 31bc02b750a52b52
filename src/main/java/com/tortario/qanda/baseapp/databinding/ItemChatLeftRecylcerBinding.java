/*
 * Gives typed access to item_chat_left_recylcer, whose single required child is the RecyclerView
 * with id recyclerView. Inflating and binding an existing view both go through bind(), which fails
 * with a NullPointerException naming the id when that child is missing.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.baseapp.R;

/**
 * View binding of item_chat_left_recylcer: a horizontal list of teacher profiles.
 */
public final class ItemChatLeftRecylcerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only bind() calls this, after confirming that the RecyclerView exists.
   */
  private ItemChatLeftRecylcerBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatLeftRecylcerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatLeftRecylcerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached and then added to parent when asked, so bind() always
    // receives the layout root.
    View root = inflater.inflate(R.layout.item_chat_left_recylcer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatLeftRecylcerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      // A view with this id that is not a RecyclerView fails with ClassCastException instead of
      // reaching the null check.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      return new ItemChatLeftRecylcerBinding((RelativeLayout) rootView, recyclerView);
    }
    // The message then reads "Missing required view with ID: " followed by the package:type/entry
    // name ending in id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
