/*
 * Declares the profile image, ad image and three text views of an in-house ad feed item, plus the
 * DirectAd variable that a subclass binds into them. The subclass constructor passes each view in.
 * setDirectAd is left abstract so the subclass can record the change and schedule the view
 * updates.
 */
package com.tortario.qanda.community.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.tortario.qanda.community.model.AdType;

public abstract class CommunityFeedInhouseBodyBinding extends ViewDataBinding {
  /**
   * Read by the subclass's executeBindings on each pass; while null, the bound views get null text
   * and a null image url.
   */
  public AdType.DirectAd mDirectAd;

  @NonNull public final ShapeableImageView profileImageView;

  @NonNull public final ShapeableImageView adImageView;

  @NonNull public final TextView profileNameView;

  @NonNull public final TextView profileEventView;

  @NonNull public final TextView postTextView;

  public CommunityFeedInhouseBodyBinding(Object _bindingComponent, View _root,
      ShapeableImageView profileImageView, ShapeableImageView adImageView, TextView profileNameView,
      TextView profileEventView, TextView postTextView) {
    super(_bindingComponent, _root, 0);
    this.profileImageView = profileImageView;
    this.adImageView = adImageView;
    this.profileNameView = profileNameView;
    this.profileEventView = profileEventView;
    this.postTextView = postTextView;
  }

  public abstract void setDirectAd(AdType.DirectAd directAd);
}
