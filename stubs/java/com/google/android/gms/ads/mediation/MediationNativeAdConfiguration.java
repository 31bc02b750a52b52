package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * Stand-in for the Google Mobile Ads SDK's native mediation configuration as of SDK 20, which
 * carries the app's NativeAdOptions; the served play-services-ads 19.0.1 has this class without
 * them (its constructor is kept, giving default options).
 */
public class MediationNativeAdConfiguration extends MediationAdConfiguration {
    private final NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().build();

    public MediationNativeAdConfiguration(Context context, String bidResponse, Bundle serverParameters,
            Bundle mediationExtras, boolean isTesting, Location location, int taggedForChildDirectedTreatment,
            int taggedForUnderAgeTreatment, String maxAdContentRating, String watermark) {
        super(context, bidResponse, serverParameters, mediationExtras, isTesting, location,
                taggedForChildDirectedTreatment, taggedForUnderAgeTreatment, maxAdContentRating, watermark);
    }

    public NativeAdOptions getNativeAdOptions() {
        return nativeAdOptions;
    }
}
