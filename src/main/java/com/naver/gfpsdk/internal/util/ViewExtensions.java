/*
 * Declares helpers that take the target View as an explicit first argument and return its
 * dimensions, unit conversions, resources, display metrics and measured size. The interface fixes
 * only signatures and nullness, so rounding, resource lookup and layout behaviour are decided by
 * whichever class implements it.
 */
package com.naver.gfpsdk.internal.util;

import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;

@Keep
public interface ViewExtensions {
    @Keep
    int getDimensionPixelSizeCompat(@NotNull View $this, int id);

    @Keep
    float dpToPixelsAsFloatCompat(@NotNull View $this, float dp);

    /**
     * Each conversion comes as a float variant and an int variant, so callers pick the result type
     * per call.
     */
    @Keep
    int dpToPixelsCompat(@NotNull View $this, float dp);

    @Keep
    float pixelsToDpAsFloatCompat(@NotNull View $this, float px);

    @Keep
    int pixelsToDpCompat(@NotNull View $this, float px);

    @NotNull
    DisplayMetrics getDisplayMetricsCompat(@NotNull View $this);

    int getScreenWidthInPixelsCompat(@NotNull View $this);

    float getScreenWidthInDpCompat(@NotNull View $this);

    @Keep
    int getColorCompat(@NotNull View $this, int id);

    @Keep
    Drawable getDrawableCompat(@NotNull View $this, int id);

    @Keep
    @NotNull
    String getStringCompat(@NotNull View $this, int id);

    @Keep
    void layoutCompat(@NotNull View $this, int x, int y);

    int getMeasuredWidthCompat(@NotNull View $this);

    int getMeasuredHeightCompat(@NotNull View $this);
}
