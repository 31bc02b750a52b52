/*
 * Collects the lecture player's control views by id under a ConstraintLayout root, so a controller
 * can reach each one as a field. Both inflate overloads funnel into bind, and the one-argument
 * form inflates with no parent. bind does no presence check: each field is whatever findViewById
 * returns, so a view the layout lacks leaves that field null instead of throwing. Callers must
 * allow for null on these fields.
 */
package com.tortario.qanda.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.academy.lectureplayer.LectureVideoPlayerSeekBar;

/**
 * Binding of view_lecture_video_player (the lecture player's own controls over the video: play and pause, ten-second steps, replay, speed, seek bar, picture-in-picture and close), written from LectureVideoPlayerUiController.
 */
public final class ViewLectureVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These fields carry no nullness annotation because bind fills them straight from findViewById,
   * which returns null for an id not found under the root.
   */
  public final View cardController;

  public final View layoutController;

  public final ImageView ivClose;

  public final ImageView ivPip;

  public final ImageView btnRew;

  public final ImageView btnPlay;

  public final ImageView btnPause;

  public final ImageView btnFwd;

  public final ImageView ivReplay;

  public final TextView speedText;

  /**
   * The view with id seekBar must be this project's seek bar class; any other class throws
   * ClassCastException when bind passes it to the constructor.
   */
  public final LectureVideoPlayerSeekBar seekBar;

  public final View dismissPipBtn;

  private ViewLectureVideoPlayerBinding(@NonNull ConstraintLayout rootView, View cardController, View layoutController, ImageView ivClose, ImageView ivPip, ImageView btnRew, ImageView btnPlay, ImageView btnPause, ImageView btnFwd, ImageView ivReplay, TextView speedText, LectureVideoPlayerSeekBar seekBar, View dismissPipBtn) {
    this.rootView = rootView;
    this.cardController = cardController;
    this.layoutController = layoutController;
    this.ivClose = ivClose;
    this.ivPip = ivPip;
    this.btnRew = btnRew;
    this.btnPlay = btnPlay;
    this.btnPause = btnPause;
    this.btnFwd = btnFwd;
    this.ivReplay = ivReplay;
    this.speedText = speedText;
    this.seekBar = seekBar;
    this.dismissPipBtn = dismissPipBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLectureVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLectureVideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated with attach false, so the root takes parent's layout params without being
    // added. attachToParent then decides, and it needs a non-null parent.
    View root = inflater.inflate(com.tortario.qanda.academy.R.layout.view_lecture_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLectureVideoPlayerBinding bind(@NonNull View rootView) {
    // Lookups search the whole subtree of rootView, which must itself be a ConstraintLayout. The
    // argument order must match the constructor's order. Seven of the parameters are ImageViews,
    // so swapping two of them would still compile and bind the wrong view.
    return new ViewLectureVideoPlayerBinding((ConstraintLayout) rootView,
        rootView.findViewById(com.tortario.qanda.academy.R.id.cardController),
        rootView.findViewById(com.tortario.qanda.academy.R.id.layoutController),
        rootView.findViewById(com.tortario.qanda.academy.R.id.ivClose),
        rootView.findViewById(com.tortario.qanda.academy.R.id.ivPip),
        rootView.findViewById(com.tortario.qanda.academy.R.id.btnRew),
        rootView.findViewById(com.tortario.qanda.academy.R.id.btnPlay),
        rootView.findViewById(com.tortario.qanda.academy.R.id.btnPause),
        rootView.findViewById(com.tortario.qanda.academy.R.id.btnFwd),
        rootView.findViewById(com.tortario.qanda.academy.R.id.ivReplay),
        rootView.findViewById(com.tortario.qanda.academy.R.id.speedText),
        rootView.findViewById(com.tortario.qanda.academy.R.id.seekBar),
        rootView.findViewById(com.tortario.qanda.academy.R.id.dismissPipBtn));
  }
}
