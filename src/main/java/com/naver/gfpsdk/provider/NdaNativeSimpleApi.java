/*
 * Simple native version of the NDA API. prepare checks only the ad and its main image, with no
 * icon check, and reports any failure as a no-fill error instead of throwing. The private
 * constructor builds the tracker for the same ad and passes the ad's rich media fetch result to
 * the base class. The remaining getters return the ad's own image, alt text and invalidation
 * state.
 */
package com.naver.gfpsdk.provider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.gfpsdk.EventTrackingStatType;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpErrorType;
import com.naver.gfpsdk.GfpNativeSimpleAdOptions;
import com.naver.gfpsdk.Image;
import com.naver.gfpsdk.internal.util.Validate;

final class NdaNativeSimpleApi extends NativeSimpleApi {

    @NonNull
    private final NdaNativeSimpleAd nativeAd;
    @NonNull
    private final NdaNativeSimpleAdTracker tracker;

    public static void prepare(@NonNull GfpNativeSimpleAdOptions nativeAdOptions, NdaNativeSimpleAd ndaNativeSimpleAd, @NonNull Callback apiCallback) {
        try {
            Validate.checkNotNull(ndaNativeSimpleAd, "NdaNativeSimpleAd is null.");
            Validate.checkNotNull(ndaNativeSimpleAd.getImage(), "Main image is null.");
            // onPrepared is inside the try, so an exception thrown from it is also reported as no
            // fill.
            apiCallback.onPrepared(new NdaNativeSimpleApi(nativeAdOptions, ndaNativeSimpleAd, apiCallback));
        } catch (Exception e) {
            apiCallback.onApiError(GfpError.invoke(GfpErrorType.LOAD_NO_FILL_ERROR, "GFP_NO_FILL", e.getMessage(), EventTrackingStatType.NO_FILL));
        }
    }

    private NdaNativeSimpleApi(@NonNull GfpNativeSimpleAdOptions nativeAdOptions, @NonNull NdaNativeSimpleAd ndaNativeSimpleAd, @NonNull Callback callback) {
        super(nativeAdOptions, callback);
        this.nativeAd = ndaNativeSimpleAd;
        this.tracker = new NdaNativeSimpleAdTracker(nativeAdOptions, nativeAd);
        // The fetch result is read from the ad once, when the API is constructed.
        super.setRichMediaFetchResult(ndaNativeSimpleAd.getRichMediaFetchResult());
    }

    @NonNull
    @Override
    public NativeSimpleAdTracker getTracker() {
        return tracker;
    }

    @Nullable
    @Override
    public Image getImage() {
        return nativeAd.getImage();
    }

    @Override
    public String getMediaAltText() {
        return nativeAd.getMediaAltText();
    }

    @Override
    public boolean isAdInvalidated() {
        return nativeAd.isAdInvalidated();
    }
}
