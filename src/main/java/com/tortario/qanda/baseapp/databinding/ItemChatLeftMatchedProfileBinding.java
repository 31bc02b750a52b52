/*
 * Gives typed access to the matching card's views: the sender header, the matched person's
 * picture, name, university, status title and answer count, and the waiting animation. Callers
 * inflate it, or bind an existing view, then set each part through the public fields. bind checks
 * all ten children in a fixed order before any binding object exists, so a returned binding has no
 * null field.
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
import com.airbnb.lottie.LottieAnimationView;
import com.tortario.qanda.baseapp.R;
import com.tortario.qanda.baseapp.ui.CircleImageView;

/**
 * View binding of item_chat_left_matched_profile: the matching card (the teacher found, or the waiting animation).
 */
public final class ItemChatLeftMatchedProfileBinding implements ViewBinding {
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

  @NonNull
  public final ImageView imgvMatchedProfile;

  @NonNull
  public final TextView txtvAnswerCount;

  @NonNull
  public final TextView txtvName;

  @NonNull
  public final TextView txtvStatusTitle;

  @NonNull
  public final TextView txtvUniversity;

  @NonNull
  public final LottieAnimationView waiting;

  private ItemChatLeftMatchedProfileBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgvActive, @NonNull CircleImageView imgvProfile, @NonNull ImageView imgvRole, @NonNull TextView txtvNickname, @NonNull ImageView imgvMatchedProfile, @NonNull TextView txtvAnswerCount, @NonNull TextView txtvName, @NonNull TextView txtvStatusTitle, @NonNull TextView txtvUniversity, @NonNull LottieAnimationView waiting) {
    this.rootView = rootView;
    this.imgvActive = imgvActive;
    this.imgvProfile = imgvProfile;
    this.imgvRole = imgvRole;
    this.txtvNickname = txtvNickname;
    this.imgvMatchedProfile = imgvMatchedProfile;
    this.txtvAnswerCount = txtvAnswerCount;
    this.txtvName = txtvName;
    this.txtvStatusTitle = txtvStatusTitle;
    this.txtvUniversity = txtvUniversity;
    this.waiting = waiting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached card: no parent is passed, so the caller attaches it later, for example by
   * returning getRoot from an adapter.
   */
  @NonNull
  public static ItemChatLeftMatchedProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatLeftMatchedProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false here and calling addView below keeps the parent's layout params without
    // letting the inflater attach the view. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_chat_left_matched_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatLeftMatchedProfileBinding bind(@NonNull View rootView) {
    int id;
    // The ten lookups run in the order of the constructor's parameters, and the first null ends
    // the chain. Later views are not searched, so the exception reports only one id. For example,
    // if both txtv_name and waiting are absent, only txtv_name is named because it is checked
    // first.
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
      id = R.id.imgv_matched_profile;
      ImageView imgvMatchedProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgvMatchedProfile == null) {
        break missingId;
      }
      id = R.id.txtv_answer_count;
      TextView txtvAnswerCount = ViewBindings.findChildViewById(rootView, id);
      if (txtvAnswerCount == null) {
        break missingId;
      }
      id = R.id.txtv_name;
      TextView txtvName = ViewBindings.findChildViewById(rootView, id);
      if (txtvName == null) {
        break missingId;
      }
      id = R.id.txtv_status_title;
      TextView txtvStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtvStatusTitle == null) {
        break missingId;
      }
      id = R.id.txtv_university;
      TextView txtvUniversity = ViewBindings.findChildViewById(rootView, id);
      if (txtvUniversity == null) {
        break missingId;
      }
      id = R.id.waiting;
      LottieAnimationView waiting = ViewBindings.findChildViewById(rootView, id);
      if (waiting == null) {
        break missingId;
      }
      // The cast needs the layout's root to be a RelativeLayout.
      return new ItemChatLeftMatchedProfileBinding((RelativeLayout) rootView, imgvActive, imgvProfile, imgvRole, txtvNickname, imgvMatchedProfile, txtvAnswerCount, txtvName, txtvStatusTitle, txtvUniversity, waiting);
    }
    // getResourceName turns the int id back into its package:type/name string for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the non-null contract of every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
