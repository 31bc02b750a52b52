/*
 * Wraps an inflated badge-row layout and holds direct references to its three badge images.
 * inflate builds the view tree and hands it to bind. bind looks up each image by id in a fixed
 * order, then either returns a binding or throws naming the first id it could not find. The
 * layout's root must be a LinearLayout, because bind casts it after the lookups.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.R;

/**
 * View binding of my_page_list_item_badge_view.xml: the strip of up to three badge images shown
 * in the my page's badge row (badge1, badge2, badge3).
 */
public final class MyPageListItemBadgeViewBinding implements ViewBinding {
  /**
   * The tree's root, returned by getRoot; the three badge fields below are views inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView badge1;

  @NonNull
  public final ImageView badge2;

  @NonNull
  public final ImageView badge3;

  private MyPageListItemBadgeViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView badge1,
      @NonNull ImageView badge2, @NonNull ImageView badge3) {
    this.rootView = rootView;
    this.badge1 = badge1;
    this.badge2 = badge2;
    this.badge3 = badge3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPageListItemBadgeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater give the root layout params of the
    // parent's type without adding it. The addView below then attaches it only when asked. With
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.my_page_list_item_badge_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPageListItemBadgeViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block exits early at the first missing view, and id still holds that view's id
    // when control falls out. For example, if badge1 and badge2 exist but badge3 does not, id is
    // R.id.badge3 and the message names badge3.
    missingId: {
      id = R.id.badge1;
      ImageView badge1 = ViewBindings.findChildViewById(rootView, id);
      if (badge1 == null) {
        break missingId;
      }
      id = R.id.badge2;
      ImageView badge2 = ViewBindings.findChildViewById(rootView, id);
      if (badge2 == null) {
        break missingId;
      }
      id = R.id.badge3;
      ImageView badge3 = ViewBindings.findChildViewById(rootView, id);
      if (badge3 == null) {
        break missingId;
      }
      return new MyPageListItemBadgeViewBinding((LinearLayout) rootView, badge1, badge2, badge3);
    }
    // getResourceName turns the numeric id into a readable package:id/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
