/*
 * Abstract data-binding base for a student chat message row, holding a shaped profile image, a
 * name text and a message text that a subclass supplies. No local fields are watched, and the 0
 * passed to the superclass matches LOCAL_FIELD_COUNT.
 */
package com.tortario.reviewnote.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ItemSolutionChatStudentBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  @NonNull
  public final ShapeableImageView profileImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView messageText;

  public ItemSolutionChatStudentBinding(Object _bindingComponent, View _root,
      ShapeableImageView profileImage, TextView nameText,
      TextView messageText) {
    super(0, _root, _bindingComponent);
    this.profileImage = profileImage;
    this.nameText = nameText;
    this.messageText = messageText;
  }
}
