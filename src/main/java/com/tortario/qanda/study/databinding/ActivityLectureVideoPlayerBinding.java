/*
 * Holds a FrameLayout root and the YouTubePlayerView inside it, both given to the constructor;
 * getRoot returns that root frame layout.
 */
package com.tortario.qanda.study.databinding;

import android.view.View;
import android.widget.FrameLayout;

import viewbinding.ViewBinding;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class ActivityLectureVideoPlayerBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final YouTubePlayerView youTubePlayerView;

    /**
     * Stores both views as given, with no lookup or null check, so any null passed in reaches the
     * public fields unchanged.
     */
    public ActivityLectureVideoPlayerBinding(FrameLayout frameLayout, YouTubePlayerView youTubePlayerView2) {
        this.rootView = frameLayout;
        this.youTubePlayerView = youTubePlayerView2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
