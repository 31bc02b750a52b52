/*
 * Runnable that stores a Lottie animation view and a SearchLoadingVideoFragment. When run, it
 * defers work to the view by posting an f2_2 built from the fragment and the argument 8.
 */
package com.tortario.qanda.advertisement.search.ui;

import androidx.appcompat.widget.f2_2;

import com.airbnb.lottie.LottieAnimationView;

public final class VideoAnimationStarter implements Runnable {
    public final LottieAnimationView animationView;
    public final SearchLoadingVideoFragment fragment;

    public VideoAnimationStarter(LottieAnimationView animationView, SearchLoadingVideoFragment fragment) {
        this.animationView = animationView;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Posts a fragment callback onto the animation view's queue.
        animationView.post(new f2_2(fragment, 8));
    }
}
