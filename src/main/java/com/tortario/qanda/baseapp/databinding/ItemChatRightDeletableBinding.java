/*
 * Yields the binding for item_chat_right_deletable, whether freshly inflated or bound to an
 * existing view. bind() requires four child views in order and throws NullPointerException with
 * the resource name of the first absent one.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.baseapp.R;

/**
 * View binding of item_chat_right_deletable: a pending bubble of the user's (text or image) with its remove button.
 */
public final class ItemChatRightDeletableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView containerImage;

  @NonNull
  public final ImageView imgvContent;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView txtvContent;

  /**
   * Private, and called from bind() only once all four lookups have returned non-null views.
   */
  private ItemChatRightDeletableBinding(@NonNull RelativeLayout rootView, @NonNull CardView containerImage, @NonNull ImageView imgvContent, @NonNull TextView titleText, @NonNull TextView txtvContent) {
    this.rootView = rootView;
    this.containerImage = containerImage;
    this.imgvContent = imgvContent;
    this.titleText = titleText;
    this.txtvContent = txtvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRightDeletableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRightDeletableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Not attached during inflation, then added by addView when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_right_deletable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRightDeletableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_image;
      // Here container_image must be a CardView, whereas the other chat item bindings read that id
      // as a RelativeLayout; any other class fails with ClassCastException.
      CardView containerImage = ViewBindings.findChildViewById(rootView, id);
      if (containerImage == null) {
        break missingId;
      }
      id = R.id.imgv_content;
      ImageView imgvContent = ViewBindings.findChildViewById(rootView, id);
      if (imgvContent == null) {
        break missingId;
      }
      // title_text is looked up third, so if both it and txtv_content are missing, the error names
      // title_text.
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.txtv_content;
      TextView txtvContent = ViewBindings.findChildViewById(rootView, id);
      if (txtvContent == null) {
        break missingId;
      }
      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemChatRightDeletableBinding((RelativeLayout) rootView, containerImage, imgvContent, titleText, txtvContent);
    }
    // Runs only after a break, with id holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
