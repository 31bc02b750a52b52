/*
 * Binds the chat input row: close and plus images, the message EditText and a send image, all
 * under a LinearLayout root. Both inflate overloads route the inflated root into bind. bind looks
 * up the four ids in order and throws at the first missing one, so callers never see a partly
 * filled binding.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.baseapp.R;

/**
 * View binding of layout_chat_keyboard: the chat's text input row (close, camera, message field, send).
 */
public final class LayoutChatKeyboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView plusImage;

  @NonNull
  public final EditText editMessage;

  @NonNull
  public final ImageView sendButton;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private LayoutChatKeyboardBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull ImageView plusImage, @NonNull EditText editMessage, @NonNull ImageView sendButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.plusImage = plusImage;
    this.editMessage = editMessage;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root has no container layout params until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatKeyboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached keeps the returned view the row root for bind. Attaching, when asked,
    // happens by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_chat_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatKeyboardBinding bind(@NonNull View rootView) {
    int id;
    // Order is close_button, plus_image, edit_message, send_button, and id keeps the failed one on
    // break. If edit_message is absent, close_button and plus_image have already been found and
    // the exception names edit_message; send_button is never searched.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.plus_image;
      ImageView plusImage = ViewBindings.findChildViewById(rootView, id);
      if (plusImage == null) {
        break missingId;
      }
      id = R.id.edit_message;
      EditText editMessage = ViewBindings.findChildViewById(rootView, id);
      if (editMessage == null) {
        break missingId;
      }
      id = R.id.send_button;
      ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }
      // Reached only with all four views non-null. The cast requires a LinearLayout root.
      return new LayoutChatKeyboardBinding((LinearLayout) rootView, closeButton, plusImage, editMessage, sendButton);
    }
    // Builds a readable message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
