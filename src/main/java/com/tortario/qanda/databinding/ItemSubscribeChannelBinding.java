/*
 * Binds a row with a LinearLayout root holding an ImageView and two TextViews. inflate creates the
 * tree, optionally attaches it, and passes the layout root to bind. bind searches for iv_profile,
 * name and subscriber_count in that order and builds the binding only when all three are found.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.R;

/** View binding of item_subscribe_channel: a subscribed channel's row. Written from SubscribeChannelAdapter. */
public final class ItemSubscribeChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView subscriberCount;

  private ItemSubscribeChannelBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivProfile,
      @NonNull TextView name, @NonNull TextView subscriberCount) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.name = name;
    this.subscriberCount = subscriberCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form is offered, so callers always state the parent and whether to
   * attach.
   */
  @NonNull
  public static ItemSubscribeChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_subscribe_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscribeChannelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these lookups decides which id the error names when several are missing:
      // iv_profile first, subscriber_count last.
      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      id = R.id.subscriber_count;
      TextView subscriberCount = ViewBindings.findChildViewById(rootView, id);
      if (subscriberCount == null) {
        break missingId;
      }
      // The root must be a LinearLayout for this cast; all three children are non-null at this
      // point.
      return new ItemSubscribeChannelBinding((LinearLayout) rootView, ivProfile, name, subscriberCount);
    }
    // id still holds the child whose lookup returned null, and getResourceName gives its
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
