/*
 * View binding for the lecture video screen. The static inflate builds the layout and pairs its
 * FrameLayout root with the YouTube player view found by id, and getRoot returns that root.
 */
package com.tortario.qanda.academy.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class ActivityLectureVideoPlayerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  public ActivityLectureVideoPlayerBinding(@NonNull FrameLayout rootLayout,
      @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootLayout = rootLayout;
    this.youtubePlayerView = youtubePlayerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityLectureVideoPlayerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // A null parent with attach set to false yields a detached root without parent layout params;
    // the caller must attach it.
    View root = inflater.inflate(com.tortario.qanda.academy.R.layout.activity_lecture_video_player, null, false);
    // The root must be a FrameLayout, or the cast throws ClassCastException.
    return new ActivityLectureVideoPlayerBinding((FrameLayout) root,
        root.findViewById(com.tortario.qanda.academy.R.id.youtubePlayerView));
  }
}
