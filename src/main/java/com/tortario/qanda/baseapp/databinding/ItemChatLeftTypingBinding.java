/*
 * Binds the typing indicator row, which has only the sender part: active icon, profile picture,
 * role icon and nickname. inflate builds the view detached and passes it to bind. bind checks the
 * four children in order and throws on the first one absent.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.baseapp.R;
import com.tortario.qanda.baseapp.ui.CircleImageView;

/**
 * View binding of item_chat_left_typing: the typing indicator with the typist's profile.
 */
public final class ItemChatLeftTypingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgvActive;

  @NonNull
  public final CircleImageView imgvProfile;

  @NonNull
  public final ImageView imgvRole;

  @NonNull
  public final TextView txtvNickname;

  private ItemChatLeftTypingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgvActive, @NonNull CircleImageView imgvProfile, @NonNull ImageView imgvRole, @NonNull TextView txtvNickname) {
    this.rootView = rootView;
    this.imgvActive = imgvActive;
    this.imgvProfile = imgvProfile;
    this.imgvRole = imgvRole;
    this.txtvNickname = txtvNickname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the row with no parent, leaving attachment to the caller.
   */
  @NonNull
  public static ItemChatLeftTypingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatLeftTypingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and calls addView only when asked. A null parent with attachToParent true
    // ends in a NullPointerException there.
    View root = inflater.inflate(R.layout.item_chat_left_typing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatLeftTypingBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so breaking out on a null result leaves
    // the right id for the message below. If imgv_profile is missing, imgv_active has passed and
    // imgv_profile is reported.
    missingId: {
      id = R.id.imgv_active;
      ImageView imgvActive = ViewBindings.findChildViewById(rootView, id);
      if (imgvActive == null) {
        break missingId;
      }
      id = R.id.imgv_profile;
      CircleImageView imgvProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgvProfile == null) {
        break missingId;
      }
      id = R.id.imgv_role;
      ImageView imgvRole = ViewBindings.findChildViewById(rootView, id);
      if (imgvRole == null) {
        break missingId;
      }
      id = R.id.txtv_nickname;
      TextView txtvNickname = ViewBindings.findChildViewById(rootView, id);
      if (txtvNickname == null) {
        break missingId;
      }
      // The root view must be a RelativeLayout.
      return new ItemChatLeftTypingBinding((RelativeLayout) rootView, imgvActive, imgvProfile, imgvRole, txtvNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
