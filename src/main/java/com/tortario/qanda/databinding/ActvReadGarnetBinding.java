/*
 * Binds actv_read_garnet into typed references: an included toolbar and five text views. The
 * inflate overloads create the tree and hand its root to bind. bind looks up each view by id in
 * field order, wraps the toolbar include in LayoutToolbarBinding, and builds the holder only if
 * every lookup succeeded. Otherwise it throws a NullPointerException naming the first id it could
 * not find. The fields are final, so a holder keeps the views it was built with.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.databinding.LayoutToolbarBinding;

/**
 * View binding of actv_read_garnet.xml, the received-coins screen. Written from its caller.
 */
public final class ActvReadGarnetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding from the baseapp module; its own views are reached through this object rather
   * than through this class.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  @NonNull
  public final TextView origin;

  @NonNull
  public final TextView thankMessage;

  @NonNull
  public final TextView giftMessage;

  /**
   * createdAt and receivedAt are two separate TextViews with separate ids, so code filling them
   * must keep created_at and received_at apart.
   */
  @NonNull
  public final TextView createdAt;

  @NonNull
  public final TextView receivedAt;

  private ActvReadGarnetBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutToolbarBinding toolbarLayout,
      @NonNull TextView origin,
      @NonNull TextView thankMessage,
      @NonNull TextView giftMessage,
      @NonNull TextView createdAt,
      @NonNull TextView receivedAt) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.origin = origin;
    this.thankMessage = thankMessage;
    this.giftMessage = giftMessage;
    this.createdAt = createdAt;
    this.receivedAt = receivedAt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvReadGarnetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams until the
    // view is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvReadGarnetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is not asked to attach, so it returns this layout's root and not parent; a non-null
    // parent is required below when attachToParent is true.
    View root = inflater.inflate(R.layout.actv_read_garnet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvReadGarnetBinding bind(@NonNull View rootView) {
    // id always holds the id being tried, so after a break the error names that view. For example,
    // with toolbar_layout and origin present and thank_message absent, the message names
    // thank_message.
    int id;
    missingId: {
      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The include's root view becomes the root of the nested binding, which does its own lookups
      // inside it.
      LayoutToolbarBinding binding_toolbarLayout = LayoutToolbarBinding.bind(toolbarLayout);
      id = R.id.origin;
      TextView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }
      id = R.id.thank_message;
      TextView thankMessage = ViewBindings.findChildViewById(rootView, id);
      if (thankMessage == null) {
        break missingId;
      }
      id = R.id.gift_message;
      TextView giftMessage = ViewBindings.findChildViewById(rootView, id);
      if (giftMessage == null) {
        break missingId;
      }
      id = R.id.created_at;
      TextView createdAt = ViewBindings.findChildViewById(rootView, id);
      if (createdAt == null) {
        break missingId;
      }
      id = R.id.received_at;
      TextView receivedAt = ViewBindings.findChildViewById(rootView, id);
      if (receivedAt == null) {
        break missingId;
      }
      // The cast requires a LinearLayout root and is reached only after all six lookups succeed.
      return new ActvReadGarnetBinding((LinearLayout) rootView, binding_toolbarLayout, origin,
          thankMessage, giftMessage, createdAt, receivedAt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
