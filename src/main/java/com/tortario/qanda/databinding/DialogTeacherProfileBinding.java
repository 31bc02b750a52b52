package com.tortario.qanda.databinding;

import app.util.y_2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.appsflyer.R;
import com.tortario.qanda.baseapp.ui.CircleImageView;

import w6.a_2;

/**
 * Holds the views found by bind(); every field is assigned once in the constructor and never
 * reassigned.
 */
public final class DialogTeacherProfileBinding implements a_2 {
  /**
   * The same view passed to bind(), returned unchanged by getRoot().
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subjectText;

  @NonNull
  public final TextView gradeText;

  @NonNull
  public final TextView introText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView descriptionText;

  public DialogTeacherProfileBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText,
      @NonNull LinearLayout tagLayout, @NonNull LinearLayout infoLayout,
      @NonNull LinearLayout contentLayout, @NonNull ImageView profileImage,
      @NonNull CircleImageView avatarImage, @NonNull TextView nameText, @NonNull TextView subjectText,
      @NonNull TextView gradeText, @NonNull TextView introText, @NonNull TextView ratingText,
      @NonNull TextView countText, @NonNull TextView priceText, @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.tagLayout = tagLayout;
    this.infoLayout = infoLayout;
    this.contentLayout = contentLayout;
    this.profileImage = profileImage;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.subjectText = subjectText;
    this.gradeText = gradeText;
    this.introText = introText;
    this.ratingText = ratingText;
    this.countText = countText;
    this.priceText = priceText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTeacherProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before every lookup so that, after a break, it names the view that failed.
      id = 2131362103;
      TextView titleText = (TextView) y_2.I(2131362103, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362085;
      LinearLayout tagLayout = (LinearLayout) y_2.I(2131362085, rootView);
      if (tagLayout == null) {
        break missingId;
      }

      id = 2131362133;
      LinearLayout infoLayout = (LinearLayout) y_2.I(2131362133, rootView);
      if (infoLayout == null) {
        break missingId;
      }

      id = 2131362359;
      RelativeLayout moreLayout = (RelativeLayout) y_2.I(2131362359, rootView);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id_2.content;
      LinearLayout content = (LinearLayout) y_2.I(R.id_2.content, rootView);
      if (content == null) {
        break missingId;
      }

      id = 2131363029;
      ImageView profileImage = (ImageView) y_2.I(2131363029, rootView);
      if (profileImage == null) {
        break missingId;
      }

      id = 2131363038;
      CircleImageView avatarImage = (CircleImageView) y_2.I(2131363038, rootView);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131364944;
      TextView nameText = (TextView) y_2.I(2131364944, rootView);
      if (nameText == null) {
        break missingId;
      }

      id = 2131364953;
      TextView subjectText = (TextView) y_2.I(2131364953, rootView);
      if (subjectText == null) {
        break missingId;
      }

      id = 2131364954;
      TextView gradeText = (TextView) y_2.I(2131364954, rootView);
      if (gradeText == null) {
        break missingId;
      }

      id = 2131364957;
      TextView introText = (TextView) y_2.I(2131364957, rootView);
      if (introText == null) {
        break missingId;
      }

      id = 2131364963;
      TextView ratingText = (TextView) y_2.I(2131364963, rootView);
      if (ratingText == null) {
        break missingId;
      }

      id = 2131364968;
      TextView countText = (TextView) y_2.I(2131364968, rootView);
      if (countText == null) {
        break missingId;
      }

      id = 2131364969;
      TextView priceText = (TextView) y_2.I(2131364969, rootView);
      if (priceText == null) {
        break missingId;
      }

      id = 2131364980;
      TextView descriptionText = (TextView) y_2.I(2131364980, rootView);
      if (descriptionText == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded. A root that is not a FrameLayout
      // fails here with a ClassCastException, not with the missing-id error.
      return new DialogTeacherProfileBinding((FrameLayout) rootView, titleText, tagLayout,
          infoLayout, content, profileImage, avatarImage, nameText, subjectText, gradeText,
          introText, ratingText, countText, priceText, descriptionText);
    }
    // Reached only through a break. getResourceName throws Resources.NotFoundException when the id
    // has no resource entry, and that exception would replace the message below.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view throws instead of returning null, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
