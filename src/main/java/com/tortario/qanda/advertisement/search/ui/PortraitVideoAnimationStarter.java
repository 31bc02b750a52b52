/*
 * Runnable that stores a Lottie animation view and a SearchLoadingPortraitVideoFragment. When run,
 * it defers work to the view by posting an e.i_2 built from the fragment and the argument 5.
 */
package com.tortario.qanda.advertisement.search.ui;

import com.airbnb.lottie.LottieAnimationView;

public final class PortraitVideoAnimationStarter implements Runnable {
    public final LottieAnimationView animationView;
    public final SearchLoadingPortraitVideoFragment fragment;

    public PortraitVideoAnimationStarter(LottieAnimationView animationView, SearchLoadingPortraitVideoFragment fragment) {
        this.animationView = animationView;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Posts a fragment callback onto the animation view's queue.
        animationView.post(new e.i_2(fragment, 5));
    }
}
