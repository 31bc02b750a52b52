/*
 * Base tracker that binds a native ad to its container view under the options it was built with.
 * trackView checks the inputs, and subclasses register views in their own tracking and undo that
 * in untrackView.
 */
package com.naver.gfpsdk.provider;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.naver.gfpsdk.GfpMediaView;
import com.naver.gfpsdk.GfpNativeAdOptions;
import com.naver.gfpsdk.GfpNativeAdView;
import com.naver.gfpsdk.internal.util.Validate;

import java.util.Map;

@Keep
public abstract class NativeNormalAdTracker {
    @NonNull
    public final GfpNativeAdOptions nativeAdOptions;

    public NativeNormalAdTracker(@NonNull GfpNativeAdOptions options) {
        this.nativeAdOptions = options;
    }

    /**
     * Requires the container to have a context and at least one clickable view. When the options
     * disable the media view, a non-null mediaView is rejected, so overrides should call super
     * first for these checks.
     */
    public void trackView(@NonNull GfpNativeAdView containerView,
                          GfpMediaView mediaView,
                          @NonNull Map<String, View> clickableViews) {

        Validate.checkNotNull(containerView.getContext(), "Context is null.");
        Validate.checkMapNotEmpty(clickableViews, "Clickable views");

        if (!nativeAdOptions.hasMediaView()) {
            String message = "MediaView is not needed because hasMediaView is set to false.";
            Validate.checkState(mediaView == null, message);
        }
    }

    public abstract void untrackView(@NonNull GfpNativeAdView containerView,
                                     GfpMediaView mediaView);
}
