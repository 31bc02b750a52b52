/*
 * Abstract data-binding base for a teacher chat message row. Beside the profile image, name and
 * message that the student row has, it carries a badge image and a date text. Subclasses pass all
 * five views in, and the 0 sent to the superclass matches LOCAL_FIELD_COUNT.
 */
package com.tortario.reviewnote.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ItemSolutionChatTeacherBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  @NonNull
  public final ShapeableImageView profileImage;

  @NonNull
  public final ShapeableImageView badgeImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView messageText;

  public ItemSolutionChatTeacherBinding(Object _bindingComponent, View _root,
      ShapeableImageView profileImage,
      ShapeableImageView badgeImage, TextView nameText,
      TextView dateText, TextView messageText) {
    super(0, _root, _bindingComponent);
    this.profileImage = profileImage;
    this.badgeImage = badgeImage;
    this.nameText = nameText;
    this.dateText = dateText;
    this.messageText = messageText;
  }
}
