/*
 * Binds the chat's bottom panel: a FrameLayout, a RecyclerView of buttons and an arrow image under
 * a LinearLayout root. The one-argument inflate delegates to the three-argument one, which
 * inflates and then calls bind. bind resolves the three ids in order and throws naming the first
 * one missing, so a returned binding always has every field set.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.baseapp.R;

/**
 * View binding of layout_chat_bottom: the reply buttons under the chat, folded behind an arrow.
 */
public final class LayoutChatBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerArrow;

  @NonNull
  public final RecyclerView containerBottomButton;

  @NonNull
  public final ImageView sendButtonArrow;

  private LayoutChatBottomBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout containerArrow, @NonNull RecyclerView containerBottomButton, @NonNull ImageView sendButtonArrow) {
    this.rootView = rootView;
    this.containerArrow = containerArrow;
    this.containerBottomButton = containerBottomButton;
    this.sendButtonArrow = sendButtonArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the panel with no parent and does not attach it, so the root's layout_ attributes
    // get no container to produce layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the returned view is the panel root itself, which is what bind must
    // receive. A given parent still provides layout params.
    View root = inflater.inflate(R.layout.layout_chat_bottom, parent, false);
    // attachToParent true with a null parent fails at addView, so a parent is needed whenever
    // attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatBottomBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run container_arrow, container_bottom_button, send_button_arrow, and a break leaves
    // id at the failed one. For example, if only send_button_arrow is absent, the first two
    // succeed and the message names send_button_arrow.
    missingId: {
      id = R.id.container_arrow;
      FrameLayout containerArrow = ViewBindings.findChildViewById(rootView, id);
      if (containerArrow == null) {
        break missingId;
      }
      id = R.id.container_bottom_button;
      RecyclerView containerBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (containerBottomButton == null) {
        break missingId;
      }
      id = R.id.send_button_arrow;
      ImageView sendButtonArrow = ViewBindings.findChildViewById(rootView, id);
      if (sendButtonArrow == null) {
        break missingId;
      }
      // The root cast requires the layout root to be a LinearLayout.
      return new LayoutChatBottomBinding((LinearLayout) rootView, containerArrow, containerBottomButton, sendButtonArrow);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
