/*
 * Callback contract for ad lifecycle events: loading, load failure, errors, banner size and custom
 * parameter changes, preparation, clicks, destruction and state logs. VideoAdEventForwarder drives
 * five of them.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.util.StateLogCreator;

import java.util.Map;

public interface AdEventListener {

    void onAdLoaded(@NonNull GfpAd ad);

    void onAdLoadFailed();

    void onAdError(@NonNull GfpError gfpError);

    void onAdSizeChanged(@NonNull GfpBannerAdSize gfpBannerAdSize);

    void onAdCustomParamsChanged(@NonNull Map<String, String> customParams);

    void onAdPrepared();

    void onAdClicked();

    void onAdDestroyed();

    void onStateChanged(@NonNull StateLogCreator.StateLog stateLog);

}
