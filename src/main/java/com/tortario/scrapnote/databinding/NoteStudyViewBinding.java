package com.tortario.scrapnote.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding of note_study_view (a card's study count, its dots and the hidden mark), written from NoteStudyView.
 */
public final class NoteStudyViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  public final View layoutStudyDefault;

  public final View layoutStudyCount;

  public final LottieAnimationView lottieCount;

  public final LinearLayout dotView;

  public final View layoutHidden;

  public final ImageView ivHidden;

  private NoteStudyViewBinding(@NonNull FrameLayout rootView, View layoutStudyDefault, View layoutStudyCount, LottieAnimationView lottieCount, LinearLayout dotView, View layoutHidden, ImageView ivHidden) {
    this.rootView = rootView;
    this.layoutStudyDefault = layoutStudyDefault;
    this.layoutStudyCount = layoutStudyCount;
    this.lottieCount = lottieCount;
    this.dotView = dotView;
    this.layoutHidden = layoutHidden;
    this.ivHidden = ivHidden;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteStudyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteStudyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(com.tortario.scrapnote.R.layout.note_study_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteStudyViewBinding bind(@NonNull View rootView) {
    return new NoteStudyViewBinding((FrameLayout) rootView,
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.layoutStudyDefault),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.layoutStudyCount),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.lottieCount),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.dotView),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.layoutHidden),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.ivHidden));
  }
}
