/*
 * Callbacks a banner ad adapter reports to its owner, covering impression, click, mute, load and
 * start failures, meta changes and size changes. Every callback passes the adapter itself, so one
 * listener can tell which adapter spoke.
 */
package com.naver.gfpsdk.provider;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.naver.gfpsdk.GfpBannerAdSize;
import com.naver.gfpsdk.GfpError;

import java.util.Map;

@Keep
public interface BannerAdapterListener {
    void onAdImpression(@NonNull GfpBannerAdAdapter adapter);

    void onAdClicked(@NonNull GfpBannerAdAdapter adapter);

    void onAdMuted(@NonNull GfpBannerAdAdapter adapter);

    void onAdLoaded(@NonNull GfpBannerAdAdapter adapter, @NonNull View adView, GfpBannerAdSize adSize);

    void onLoadError(@NonNull GfpBannerAdAdapter adapter, @NonNull GfpError error);

    void onStartError(@NonNull GfpBannerAdAdapter adapter, @NonNull GfpError error);

    void onAdMetaChanged(@NonNull GfpBannerAdAdapter adapter, @NonNull Map<String, String> metaInfo);

    void onAdSizeChanged(@NonNull GfpBannerAdAdapter adapter, GfpBannerAdSize adSize);
}
