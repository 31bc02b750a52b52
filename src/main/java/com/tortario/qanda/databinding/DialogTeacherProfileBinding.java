/*
 * Gives typed, named access to the views of the dialog_teacher_profile layout. inflate builds the
 * view tree detached, attaches it if asked, and passes it to bind. bind looks up fourteen child
 * views by id and packs them with the root into one object of final fields. Lookups run in a fixed
 * order and stop at the first id that is not found. That id is reported by resource name in a
 * NullPointerException, so a binding is never built with a null view, and each call yields a new,
 * independent binding.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.ui.CircleImageView;

public final class DialogTeacherProfileBinding implements ViewBinding {
  /**
   * The layout's outermost view; bind casts it from the given View, so the layout's root must be a
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView imgvBackground;

  @NonNull
  public final CircleImageView imgvProfile;

  @NonNull
  public final TextView introText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView txtvLikeCount;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final LinearLayout btnLike;

  @NonNull
  public final TextView subjectText;

  @NonNull
  public final LinearLayout btnMore;

  /**
   * Stores each view as given without checks; bind is the path that first verifies every one was
   * found.
   */
  public DialogTeacherProfileBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText,
      @NonNull LinearLayout content, @NonNull ImageView imgvBackground,
      @NonNull CircleImageView imgvProfile, @NonNull TextView introText,
      @NonNull TextView countText, @NonNull TextView priceText, @NonNull TextView txtvLikeCount,
      @NonNull TextView nameText, @NonNull TextView descriptionText, @NonNull TextView ratingText,
      @NonNull LinearLayout btnLike, @NonNull TextView subjectText, @NonNull LinearLayout btnMore) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.content = content;
    this.imgvBackground = imgvBackground;
    this.imgvProfile = imgvProfile;
    this.introText = introText;
    this.countText = countText;
    this.priceText = priceText;
    this.txtvLikeCount = txtvLikeCount;
    this.nameText = nameText;
    this.descriptionText = descriptionText;
    this.ratingText = ratingText;
    this.btnLike = btnLike;
    this.subjectText = subjectText;
    this.btnMore = btnMore;
  }

  @Override
  @NonNull
  public final FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTeacherProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's own root rather than the
    // parent, which is what bind needs; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.dialog_teacher_profile, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent; with attachToParent false the parent may be null, and
      // when given it only supplies layout parameters.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTeacherProfileBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Every break jumps past the return to the error code below, so only a full set of views
    // reaches the constructor.
    missingId: {
      id = R.id.title_text;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null when none has this id.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.imgv_background;
      ImageView imgvBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgvBackground == null) {
        break missingId;
      }

      id = R.id.imgv_profile;
      CircleImageView imgvProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgvProfile == null) {
        break missingId;
      }

      id = R.id.intro_text;
      TextView introText = ViewBindings.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.txtv_like_count;
      TextView txtvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (txtvLikeCount == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.rating_text;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.btn_like;
      LinearLayout btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.subject_text;
      TextView subjectText = ViewBindings.findChildViewById(rootView, id);
      if (subjectText == null) {
        break missingId;
      }

      id = R.id.btn_more;
      LinearLayout btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a FrameLayout.
      return new DialogTeacherProfileBinding((FrameLayout) rootView, titleText, content,
          imgvBackground, imgvProfile, introText, countText, priceText, txtvLikeCount, nameText,
          descriptionText, ratingText, btnLike, subjectText, btnMore);
    }
    // getResourceName turns the int id into a package:type/name string. Example: if the layout
    // lacks btn_like, the first eleven lookups pass, the twelfth breaks with id set to
    // R.id.btn_like, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
