/*
 * Lays out an NDA native ad inside a GfpNativeAdView and hooks it up to the ad. trackView moves
 * the view's assets container into a FrameLayout tagged with KEY. When a media view is given, it
 * fills that view with an NdaMediaView showing the ad's main image, then registers the media view
 * and asset views with the ad. untrackView removes those views again and unregisters the ad. Inner
 * views already stored under KEY are reused on later calls.
 */
package com.naver.gfpsdk.provider;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.GfpMediaView;
import com.naver.gfpsdk.GfpNativeAdOptions;
import com.naver.gfpsdk.GfpNativeAdView;

import java.util.Map;

final class NdaNativeAdTracker extends NativeNormalAdTracker {

    /**
     * Used both as the key for inner views stored on the ad and media views and as the tag that
     * marks the wrapping frame.
     */
    public static final String KEY = "nda_nn";

    @NonNull
    private final NdaNativeAd nativeAd;

    public NdaNativeAdTracker(@NonNull GfpNativeAdOptions nativeAdOptions, @NonNull NdaNativeAd nativeAd) {
        super(nativeAdOptions);
        this.nativeAd = nativeAd;
    }

    @Override
    public void trackView(@NonNull GfpNativeAdView nativeAdView,
                          GfpMediaView mediaView,
                          @NonNull Map<String, View> assetViewMap) {
        super.trackView(nativeAdView, mediaView, assetViewMap);
        FrameLayout assetFrame;
        ViewGroup innerAdViewGroup = nativeAdView.getInnerAdViewGroup(KEY);
        // An existing inner group is reused only if it is a FrameLayout carrying the KEY tag;
        // otherwise a new frame is made and stored under KEY.
        if (innerAdViewGroup instanceof FrameLayout && KEY.equals(innerAdViewGroup.getTag())) {
            assetFrame = (FrameLayout) innerAdViewGroup;
        } else {
            assetFrame = new FrameLayout(nativeAdView.getContext());
            assetFrame.setTag(KEY);
            nativeAdView.setInnerAdViewGroup(KEY, assetFrame);
        }
        ViewGroup assetsContainer = nativeAdView.getAssetsContainer();
        if (assetsContainer != null) {
            // The container is detached from the ad view before it is added to the frame, because
            // a view can have only one parent.
            nativeAdView.removeView(assetsContainer);
            assetFrame.addView(assetsContainer);
            nativeAdView.addView(assetFrame);
        }

        // Stays null when no media view is given, and in that case register receives null.
        NdaMediaView ndaMediaView = null;
        if (mediaView != null) {
            View innerMediaView = mediaView.getInnerMediaView(KEY);
            if (innerMediaView instanceof NdaMediaView) {
                ndaMediaView = (NdaMediaView) innerMediaView;
            } else {
                ndaMediaView = new NdaMediaView(nativeAdView.getContext());
                ndaMediaView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                mediaView.setInnerMediaView(KEY, ndaMediaView);
            }
            // A new image view is made on every call, even when the NdaMediaView itself is reused.
            ScalableImageView scalableImageView = new NdaNativeImageView(nativeAdView.getContext());
            scalableImageView.setImage(nativeAd.getImage());
            ndaMediaView.setMainImageView(scalableImageView);
            mediaView.addView(ndaMediaView);
        }
        nativeAd.register(ndaMediaView, assetViewMap);
    }

    @Override
    public void untrackView(@NonNull GfpNativeAdView nativeAdView, GfpMediaView mediaView) {
        // Empties the frame, which also removes the assets container, and then detaches the frame
        // from the ad view.
        ViewGroup innerAdViewGroup = nativeAdView.getInnerAdViewGroup(KEY);
        if (innerAdViewGroup != null) {
            innerAdViewGroup.removeAllViews();
            nativeAdView.removeView(innerAdViewGroup);
        }

        if (mediaView != null) {
            // Removes every child of the media view, not only the NdaMediaView.
            mediaView.removeAllViews();
        }
        nativeAd.unregister();
    }
}
