package com.kakao.adfit.ads.na;

import android.view.View;

/**
 * Stand-in for the Kakao AdFit SDK (not served by Maven): ties a loaded native ad to its view.
 * The stand-in never loads an ad, so a binder only records the view it was bound to.
 */
public final class AdFitNativeAdBinder {
    private View boundView;

    public void bind(View view) {
        this.boundView = view;
    }

    public void unbind() {
        this.boundView = null;
    }

    public View getBoundView() {
        return boundView;
    }
}
