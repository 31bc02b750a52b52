/*
 * Binds a notice bubble row: the sender header, an image container, content text, upper and under
 * text lines, and the time. inflate always ends in bind. bind checks the nine children in a fixed
 * order and builds the binding only if all exist, otherwise it throws with the first missing id.
 * Callers then set the three text parts and the header through the fields.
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
 * View binding of item_chat_notice_left: a notice bubble with an upper and an under line.
 */
public final class ItemChatNoticeLeftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout containerImage;

  @NonNull
  public final ImageView imgvActive;

  @NonNull
  public final CircleImageView imgvProfile;

  @NonNull
  public final ImageView imgvRole;

  @NonNull
  public final TextView txtvContent;

  @NonNull
  public final TextView txtvNickname;

  @NonNull
  public final TextView txtvTime;

  @NonNull
  public final TextView txtvUnder;

  @NonNull
  public final TextView txtvUpper;

  private ItemChatNoticeLeftBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout containerImage, @NonNull ImageView imgvActive, @NonNull CircleImageView imgvProfile, @NonNull ImageView imgvRole, @NonNull TextView txtvContent, @NonNull TextView txtvNickname, @NonNull TextView txtvTime, @NonNull TextView txtvUnder, @NonNull TextView txtvUpper) {
    this.rootView = rootView;
    this.containerImage = containerImage;
    this.imgvActive = imgvActive;
    this.imgvProfile = imgvProfile;
    this.imgvRole = imgvRole;
    this.txtvContent = txtvContent;
    this.txtvNickname = txtvNickname;
    this.txtvTime = txtvTime;
    this.txtvUnder = txtvUnder;
    this.txtvUpper = txtvUpper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for a row with no parent and nothing attached.
   */
  @NonNull
  public static ItemChatNoticeLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatNoticeLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so addView below is the only attach point. It runs only
    // on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_notice_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatNoticeLeftBinding bind(@NonNull View rootView) {
    int id;
    // Nine sequential lookups. The first null breaks out, leaving id set to that view, and no
    // later view is searched. If txtv_under and txtv_upper are both missing, only txtv_under is
    // reported because it is checked first.
    missingId: {
      id = R.id.container_image;
      RelativeLayout containerImage = ViewBindings.findChildViewById(rootView, id);
      if (containerImage == null) {
        break missingId;
      }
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
      id = R.id.txtv_content;
      TextView txtvContent = ViewBindings.findChildViewById(rootView, id);
      if (txtvContent == null) {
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
      id = R.id.txtv_under;
      TextView txtvUnder = ViewBindings.findChildViewById(rootView, id);
      if (txtvUnder == null) {
        break missingId;
      }
      id = R.id.txtv_upper;
      TextView txtvUpper = ViewBindings.findChildViewById(rootView, id);
      if (txtvUpper == null) {
        break missingId;
      }
      // Success path; the root must be a RelativeLayout for this cast.
      return new ItemChatNoticeLeftBinding((RelativeLayout) rootView, containerImage, imgvActive, imgvProfile, imgvRole, txtvContent, txtvNickname, txtvTime, txtvUnder, txtvUpper);
    }
    // Turns the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
