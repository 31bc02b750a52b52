/*
 * Static helpers for image sizes: the unset variants ignore their argument, null included, and
 * always return -1, while the other two read width and height from a non-null image.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ImageDimensions {

    public static int getUnsetWidth(@Nullable Image image) {
        return -1;
    }

    public static int getUnsetHeight(@Nullable Image image) {
        return -1;
    }

    public static int getImageWidth(@NonNull Image image) {
        return image.getWidth();
    }

    public static int getImageHeight(@NonNull Image image) {
        return image.getHeight();
    }
}
