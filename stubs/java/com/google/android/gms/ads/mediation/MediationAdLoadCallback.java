package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

/**
 * Stand-in for the Google Mobile Ads SDK's mediation load callback as of SDK 20, which reports a
 * failure with an AdError; the served play-services-ads 19.0.1 has only the String form, which
 * the AdError form passes the message to.
 */
public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
    MediationAdCallbackT onSuccess(MediationAdT mediationAd);

    void onFailure(String error);

    default void onFailure(AdError adError) {
        onFailure(adError.getMessage());
    }
}
