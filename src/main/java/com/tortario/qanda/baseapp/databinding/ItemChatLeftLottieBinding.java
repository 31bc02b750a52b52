/*
 * Wraps the inflated views of one animation message row in final fields, so an adapter can set the
 * profile, nickname, animation and time without calling findViewById each time. Both inflate paths
 * end in bind. bind looks up all six child views in a fixed order and either returns a complete
 * binding or throws, naming the first id it could not find. getRoot gives the RelativeLayout that
 * the list shows.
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
 * View binding of item_chat_left_lottie: an animation message from the other side.
 */
public final class ItemChatLeftLottieBinding implements ViewBinding {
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
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView txtvTime;

  private ItemChatLeftLottieBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgvActive, @NonNull CircleImageView imgvProfile, @NonNull ImageView imgvRole, @NonNull TextView txtvNickname, @NonNull LottieAnimationView lottieView, @NonNull TextView txtvTime) {
    this.rootView = rootView;
    this.imgvActive = imgvActive;
    this.imgvProfile = imgvProfile;
    this.imgvRole = imgvRole;
    this.txtvNickname = txtvNickname;
    this.lottieView = lottieView;
    this.txtvTime = txtvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached row: with no parent, no layout params are taken from a parent and
   * nothing is attached.
   */
  @NonNull
  public static ItemChatLeftLottieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatLeftLottieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached so the parent's layout params still apply. The row is added to parent
    // afterwards only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_chat_left_lottie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatLeftLottieBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so when a lookup returns null and breaks out of this
    // block, id still holds that view's id. For example, if imgv_role is absent, the two earlier
    // lookups have passed and the error names imgv_role.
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
      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }
      id = R.id.txtv_time;
      TextView txtvTime = ViewBindings.findChildViewById(rootView, id);
      if (txtvTime == null) {
        break missingId;
      }
      // Reached only when all six views were found. rootView must be a RelativeLayout, or the cast
      // throws.
      return new ItemChatLeftLottieBinding((RelativeLayout) rootView, imgvActive, imgvProfile, imgvRole, txtvNickname, lottieView, txtvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
