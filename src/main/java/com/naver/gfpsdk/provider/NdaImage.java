/*
 * Immutable image asset holding a drawable, its URI, its actual width and height and a required
 * width and height, with a fixed scale. The four-argument constructor makes the required size
 * equal to the actual size.
 */
package com.naver.gfpsdk.provider;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.Image;

final class NdaImage implements Image {
    /**
     * Returned by getScale for every instance, whatever dimensions were stored.
     */
    public static final double IMAGE_SCALE_FACTOR = 2.0;
    private final Drawable drawable;
    private final int height;
    private final int requiredHeight;
    private final int requiredWidth;
    private final Uri uri;
    private final int width;

    public NdaImage(@NonNull Drawable drawable, @NonNull Uri uri, int width, int height) {
        this(drawable, uri, width, height, width, height);
    }

    /**
     * Values are stored as given without any checks, so zero or negative dimensions pass through
     * to the getters unchanged.
     */
    public NdaImage(@NonNull Drawable drawable, @NonNull Uri uri, int width, int height, int requiredWidth,
            int requiredHeight) {
        this.drawable = drawable;
        this.uri = uri;
        this.width = width;
        this.height = height;
        this.requiredWidth = requiredWidth;
        this.requiredHeight = requiredHeight;
    }

    @Override
    public Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getRequiredHeight() {
        return this.requiredHeight;
    }

    @Override
    public int getRequiredWidth() {
        return this.requiredWidth;
    }

    @Override
    public double getScale() {
        return IMAGE_SCALE_FACTOR;
    }

    @Override
    public Uri getUri() {
        return this.uri;
    }

    @Override
    public int getWidth() {
        return this.width;
    }
}
