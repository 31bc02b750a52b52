/*
 * Produces the binding for item_chat_right by inflating it or by binding an existing view, and
 * both paths end in bind(). bind() checks seven child views in order and throws
 * NullPointerException naming the first absent one. When all seven exist, it wraps them with the
 * root, which here must be a LinearLayout. Unlike item_chat_left, this binding has no profile
 * image or active indicator.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.baseapp.R;

/**
 * View binding of item_chat_right: the user's own bubble holding text or an image, with nickname, role badge and time.
 */
public final class ItemChatRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout containerImage;

  @NonNull
  public final ImageView imgvContent;

  @NonNull
  public final ImageView imgvRole;

  @NonNull
  public final TextView txtvContent;

  @NonNull
  public final TextView txtvLabel;

  @NonNull
  public final TextView txtvNickname;

  @NonNull
  public final TextView txtvTime;

  /**
   * Private; bind() is the only caller and passes views that have already been checked for null.
   */
  private ItemChatRightBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout containerImage, @NonNull ImageView imgvContent, @NonNull ImageView imgvRole, @NonNull TextView txtvContent, @NonNull TextView txtvLabel, @NonNull TextView txtvNickname, @NonNull TextView txtvTime) {
    this.rootView = rootView;
    this.containerImage = containerImage;
    this.imgvContent = imgvContent;
    this.imgvRole = imgvRole;
    this.txtvContent = txtvContent;
    this.txtvLabel = txtvLabel;
    this.txtvNickname = txtvNickname;
    this.txtvTime = txtvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is always the layout root; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRightBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so after a break id identifies the missing view and the
    // later lookups are skipped.
    missingId: {
      id = R.id.container_image;
      // Typed as RelativeLayout here; a different view class under container_image fails with
      // ClassCastException.
      RelativeLayout containerImage = ViewBindings.findChildViewById(rootView, id);
      if (containerImage == null) {
        break missingId;
      }
      id = R.id.imgv_content;
      ImageView imgvContent = ViewBindings.findChildViewById(rootView, id);
      if (imgvContent == null) {
        break missingId;
      }
      id = R.id.imgv_role;
      ImageView imgvRole = ViewBindings.findChildViewById(rootView, id);
      if (imgvRole == null) {
        break missingId;
      }
      id = R.id.txtv_content;
      TextView txtvContent = ViewBindings.findChildViewById(rootView, id);
      if (txtvContent == null) {
        break missingId;
      }
      id = R.id.txtv_label;
      TextView txtvLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtvLabel == null) {
        break missingId;
      }
      id = R.id.txtv_nickname;
      TextView txtvNickname = ViewBindings.findChildViewById(rootView, id);
      if (txtvNickname == null) {
        break missingId;
      }
      id = R.id.txtv_time;
      TextView txtvTime = ViewBindings.findChildViewById(rootView, id);
      if (txtvTime == null) {
        break missingId;
      }
      // The cast needs a LinearLayout root, which matches the return type of getRoot().
      return new ItemChatRightBinding((LinearLayout) rootView, containerImage, imgvContent, imgvRole, txtvContent, txtvLabel, txtvNickname, txtvTime);
    }
    // For example, with only txtv_label absent, the first four lookups pass and the fifth breaks,
    // so the message names txtv_label and txtv_nickname is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
