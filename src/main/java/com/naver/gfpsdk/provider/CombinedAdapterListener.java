/*
 * Callbacks for an adapter that can load either a banner-style view or a native ad, with shared
 * impression, click and error events.
 */
package com.naver.gfpsdk.provider;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.naver.gfpsdk.GfpBannerAdSize;
import com.naver.gfpsdk.GfpError;

@Keep
public interface CombinedAdapterListener {

    void onAdImpression(@NonNull GfpCombinedAdAdapter adapter);

    void onAdClicked(@NonNull GfpCombinedAdAdapter adapter);

    void onAdLoaded(@NonNull GfpCombinedAdAdapter adapter, @NonNull View adView, GfpBannerAdSize adSize);

    /**
     * Overloads the view-based onAdLoaded for the native result, which arrives as a
     * NativeNormalApi instead of a view and size.
     */
    void onAdLoaded(@NonNull GfpCombinedAdAdapter adapter, @NonNull NativeNormalApi nativeAdapter);

    void onLoadError(@NonNull GfpCombinedAdAdapter adapter, @NonNull GfpError error);

    void onStartError(@NonNull GfpCombinedAdAdapter adapter, @NonNull GfpError error);
}
