/*
 * Builds the binding either by inflating item_chat_header and binding its root, or by binding a
 * view that already exists. bind() looks up txtv_header below the root and throws
 * NullPointerException naming the id when it is absent.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.baseapp.R;

/**
 * View binding of item_chat_header: the centred date or notice header of the chat.
 */
public final class ItemChatHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtvHeader;

  /**
   * Private, so only bind() creates instances, and only after the lookup has found the header
   * text.
   */
  private ItemChatHeaderBinding(@NonNull RelativeLayout rootView, @NonNull TextView txtvHeader) {
    this.rootView = rootView;
    this.txtvHeader = txtvHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching and then adds the view itself, so the result is the layout root
    // and never the parent; attachToParent may be true only with a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txtv_header;
      TextView txtvHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtvHeader == null) {
        break missingId;
      }
      return new ItemChatHeaderBinding((RelativeLayout) rootView, txtvHeader);
    }
    // getResourceName returns the package:type/entry form, ending in id/txtv_header, which the
    // message then uses.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
