/*
 * Gives typed access to note_study_view, whose FrameLayout root holds a default layout, a count
 * layout with five Lottie animations and five dot views, and a hidden layout with its image. bind
 * resolves all fourteen children in one pass, and the holder of the binding switches between the
 * three layouts and drives the numbered animations and dots. The lottieCount and dotView fields
 * are separate fields rather than arrays, so code that walks them by index must list all five of
 * each.
 */
package com.tortario.scrapnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding of note_study_view (a card's study count: five count animations over five dots, and the hidden mark), written from NoteStudyView.
 */
public final class NoteStudyViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * layoutStudyDefault, layoutStudyCount and layoutHidden are all children of the FrameLayout
   * root, so they overlap, and which one is seen depends on the visibility set by the holder.
   */
  public final ConstraintLayout layoutStudyDefault;

  public final ConstraintLayout layoutStudyCount;

  /**
   * The first animation has no number suffix; the numbered ones run from lottieCount2 to
   * lottieCount5, so the set is lottieCount, then 2, 3, 4 and 5.
   */
  public final LottieAnimationView lottieCount;

  public final LottieAnimationView lottieCount2;

  public final LottieAnimationView lottieCount3;

  public final LottieAnimationView lottieCount4;

  public final LottieAnimationView lottieCount5;

  /**
   * The dots follow the same naming as the animations: dotView, then dotView2 up to dotView5, each
   * typed only as View.
   */
  public final View dotView;

  public final View dotView2;

  public final View dotView3;

  public final View dotView4;

  public final View dotView5;

  public final RelativeLayout layoutHidden;

  public final ImageView ivHidden;

  /**
   * Takes all fourteen children by position in the order of the field declarations, and bind must
   * pass them in that order.
   */
  private NoteStudyViewBinding(@NonNull FrameLayout rootView, ConstraintLayout layoutStudyDefault, ConstraintLayout layoutStudyCount, LottieAnimationView lottieCount, LottieAnimationView lottieCount2, LottieAnimationView lottieCount3, LottieAnimationView lottieCount4, LottieAnimationView lottieCount5, View dotView, View dotView2, View dotView3, View dotView4, View dotView5, RelativeLayout layoutHidden, ImageView ivHidden) {
    this.rootView = rootView;
    this.layoutStudyDefault = layoutStudyDefault;
    this.layoutStudyCount = layoutStudyCount;
    this.lottieCount = lottieCount;
    this.lottieCount2 = lottieCount2;
    this.lottieCount3 = lottieCount3;
    this.lottieCount4 = lottieCount4;
    this.lottieCount5 = lottieCount5;
    this.dotView = dotView;
    this.dotView2 = dotView2;
    this.dotView3 = dotView3;
    this.dotView4 = dotView4;
    this.dotView5 = dotView5;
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
    // Inflated with attachToRoot false, so the FrameLayout itself is returned, and it gets the
    // parent's layout params when a parent is given.
    View root = inflater.inflate(com.tortario.scrapnote.R.layout.note_study_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteStudyViewBinding bind(@NonNull View rootView) {
    // Each lookup returns null when its id is not found below the root, so one missing dot or
    // animation leaves only that field null, while a view of the wrong class throws
    // ClassCastException.
    return new NoteStudyViewBinding((FrameLayout) rootView,
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.layoutStudyDefault),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.layoutStudyCount),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.lottieCount),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.lottieCount2),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.lottieCount3),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.lottieCount4),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.lottieCount5),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.dotView),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.dotView2),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.dotView3),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.dotView4),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.dotView5),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.layoutHidden),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.ivHidden));
  }
}
