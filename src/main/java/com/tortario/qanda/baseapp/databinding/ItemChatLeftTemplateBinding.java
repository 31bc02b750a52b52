/*
 * Binds a buttons-template row from the other side. The row has the sender header, an image
 * container with its picture, a text body, a label, a button list in a RecyclerView, and the time.
 * Every inflate call goes through bind, which confirms that all ten children exist before building
 * the object. After that, the adapter holding this binding sets the content and the RecyclerView's
 * adapter through the fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.baseapp.R;
import com.tortario.qanda.baseapp.ui.CircleImageView;

/**
 * View binding of item_chat_left_template: a buttons template (text or image with a list of buttons) from the other side.
 */
public final class ItemChatLeftTemplateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout containerImage;

  @NonNull
  public final ImageView imgvActive;

  @NonNull
  public final ImageView imgvContent;

  @NonNull
  public final CircleImageView imgvProfile;

  @NonNull
  public final ImageView imgvRole;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txtvContent;

  @NonNull
  public final TextView txtvLabel;

  @NonNull
  public final TextView txtvNickname;

  @NonNull
  public final TextView txtvTime;

  private ItemChatLeftTemplateBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout containerImage, @NonNull ImageView imgvActive, @NonNull ImageView imgvContent, @NonNull CircleImageView imgvProfile, @NonNull ImageView imgvRole, @NonNull RecyclerView recyclerView, @NonNull TextView txtvContent, @NonNull TextView txtvLabel, @NonNull TextView txtvNickname, @NonNull TextView txtvTime) {
    this.rootView = rootView;
    this.containerImage = containerImage;
    this.imgvActive = imgvActive;
    this.imgvContent = imgvContent;
    this.imgvProfile = imgvProfile;
    this.imgvRole = imgvRole;
    this.recyclerView = recyclerView;
    this.txtvContent = txtvContent;
    this.txtvLabel = txtvLabel;
    this.txtvNickname = txtvNickname;
    this.txtvTime = txtvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflate: equivalent to passing a null parent and false.
   */
  @NonNull
  public static ItemChatLeftTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatLeftTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view itself. Attaching happens only through addView when
    // requested, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_left_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatLeftTemplateBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id first and breaks on null, so after the block id names the missing
    // view. If container_image is missing, nothing else is searched and that id goes into the
    // message.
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
      id = R.id.imgv_content;
      ImageView imgvContent = ViewBindings.findChildViewById(rootView, id);
      if (imgvContent == null) {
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
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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
      // All lookups succeeded. The root view must be a RelativeLayout for this cast.
      return new ItemChatLeftTemplateBinding((RelativeLayout) rootView, containerImage, imgvActive, imgvContent, imgvProfile, imgvRole, recyclerView, txtvContent, txtvLabel, txtvNickname, txtvTime);
    }
    // Converts the failing id into its resource name, such as the package:id/name form, so the
    // exception shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
