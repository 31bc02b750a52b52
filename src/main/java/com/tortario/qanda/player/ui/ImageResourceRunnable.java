/*
 * Runnable that captures an ImageView and a drawable resource id at construction and applies that
 * resource to the view only when run, so the image change can be scheduled for later.
 */
package com.tortario.qanda.player.ui;

import android.widget.ImageView;

public final class ImageResourceRunnable implements Runnable {

    public final ImageView imageView;

    public final int resId;

    @Override
    public final void run() {

        ImageView imageView = this.imageView;
        int resId = this.resId;
        PlayerActivity.Companion companion = PlayerActivity.companion;

        imageView.setImageResource(resId);
    }

    public ImageResourceRunnable(ImageView imageView, int resId) {
        super();
        this.imageView = imageView;
        this.resId = resId;
    }
}
