/*
 * Checks a loaded NdaNativeAd and exposes its assets through the NativeNormalApi contract. The
 * constructor is private, so prepare is the only way to create an instance. prepare requires the
 * ad and its icon, and also the main image when the options include a media view. Any failed
 * check, including a null ad, is turned into a no-fill error sent through onApiError instead of
 * being thrown. Each asset getter returns the ad's own value, and the tracker is built once for
 * each instance.
 */
package com.naver.gfpsdk.provider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.gfpsdk.EventTrackingStatType;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpErrorType;
import com.naver.gfpsdk.GfpNativeAdOptions;
import com.naver.gfpsdk.Image;
import com.naver.gfpsdk.internal.services.adcall.RenderType;
import com.naver.gfpsdk.internal.util.Validate;

final class NdaNativeApi extends NativeNormalApi {

    @NonNull
    private final NdaNativeAd nativeAd;
    @NonNull
    private final NdaNativeAdTracker tracker;

    public static void prepare(@NonNull GfpNativeAdOptions nativeAdOptions, NdaNativeAd ndaNativeAd, @NonNull NativeNormalApi.Callback apiCallback) {
        try {
            // A failed check skips onPrepared and ends in the catch below.
            Validate.checkNotNull(ndaNativeAd, "NdaNativeAd is null.");
            Validate.checkNotNull(ndaNativeAd.getIcon(), "Icon is null.");
            if (nativeAdOptions.hasMediaView()) {
                Validate.checkNotNull(ndaNativeAd.getImage(), "Main image is null.");
            }
            // Because onPrepared runs inside the try, an exception thrown from it is also reported
            // as a no-fill error.
            apiCallback.onPrepared(new NdaNativeApi(nativeAdOptions, ndaNativeAd, apiCallback));
        } catch (Exception e) {
            // The caught exception's message becomes the error message, and the error is tracked
            // as NO_FILL.
            apiCallback.onApiError(GfpError.invoke(GfpErrorType.LOAD_NO_FILL_ERROR, "GFP_NO_FILL", e.getMessage(), EventTrackingStatType.NO_FILL));
        }
    }

    private NdaNativeApi(@NonNull GfpNativeAdOptions nativeAdOptions,
                         @NonNull NdaNativeAd ndaNativeAd, @NonNull NativeNormalApi.Callback callback) {
        super(nativeAdOptions, callback);
        this.nativeAd = ndaNativeAd;
        // The tracker shares this ad instance, so views tracked through getTracker are registered
        // with the same ad.
        this.tracker = new NdaNativeAdTracker(nativeAdOptions, nativeAd);
    }

    @NonNull
    @Override
    public RenderType getRenderType() {
        // Fixed to the same render type the NDA native adapter is registered for.
        return RenderType.NDA_NATIVE_NORMAL;
    }

    @NonNull
    @Override
    public NativeNormalAdTracker getTracker() {
        return tracker;
    }

    @Nullable
    @Override
    public Image getIcon() {
        return nativeAd.getIcon();
    }

    @Nullable
    @Override
    public Image getImage() {
        return nativeAd.getImage();
    }

    @Override
    public String getIconAltText() {
        return nativeAd.getIconAltText();
    }

    @Override
    public String getMediaAltText() {
        return nativeAd.getMediaAltText();
    }

    @Nullable
    @Override
    public String getSocialContext() {
        return nativeAd.getSocialContext();
    }

    @Nullable
    @Override
    public String getAdvertiserName() {
        return nativeAd.getAdvertiserName();
    }

    @Nullable
    @Override
    public String getBody() {
        return nativeAd.getBody();
    }

    @Nullable
    @Override
    public String getCallToAction() {
        return nativeAd.getCallToAction();
    }

    @Nullable
    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public boolean isAdInvalidated() {
        // Invalidation is decided by the ad, not by this wrapper.
        return nativeAd.isAdInvalidated();
    }
}
