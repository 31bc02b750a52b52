/*
 * Wraps one combined adapter whose single request can produce either a banner view or native ad
 * data. The banner outcome moves the returned view into adView and passes adView to the wrapper
 * listener. The native outcome stores the NativeNormalApi in the shared NativeAdImpl and passes
 * that object instead. All other adapter events go only to the wrapper listener, not to the view.
 * As in the banner relay, setListener stores the listener and then starts the request.
 */
package com.naver.gfpsdk;

import android.view.View;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.util.StateLogCreator;
import com.naver.gfpsdk.internal.util.ViewUtils;
import com.naver.gfpsdk.provider.CombinedAdapterListener;
import com.naver.gfpsdk.provider.GfpCombinedAdAdapter;
import com.naver.gfpsdk.provider.NativeNormalApi;
import com.naver.gfpsdk.provider.UnifiedAdMutableParam;

/**
 * CombinedAdapterRelay is responsible for communication between {@link GfpBannerAdView} and AdProvider {@link GfpCombinedAdAdapter}.
 */
public final class CombinedAdapterRelay extends BaseAdAdapterWrapper<GfpCombinedAdAdapter> implements CombinedAdapterListener {

    @NonNull
    public final UnifiedAdMutableParam combinedAdParam;
    @NonNull
    public final BannerAdViewBase adView;
    @NonNull
    public final NativeAdImpl nativeAd;

    public CombinedAdapterRelay(
            @NonNull GfpCombinedAdAdapter adapter,
            @NonNull UnifiedAdMutableParam combinedAdParam,
            @NonNull GfpBannerAdView adView,
            @NonNull NativeAdImpl nativeAd
    ) {
        super(adapter);
        this.combinedAdParam = combinedAdParam;
        this.adView = adView;
        this.nativeAd = nativeAd;
    }

    @Override
    public final void destroyAdapter() {
        // This clears views added by the banner outcome, while nativeAd keeps its api.
        adapter.destroy();
        adView.removeAllViews();
    }

    @Override
    public final void setListener(@NonNull AdapterWrapperListener listener) {
        super.setListener(listener);
        // The listener is stored before requestAd, so callbacks fired during the request find it
        // set.
        adapter.requestAd(combinedAdParam, this);
    }

    @Override
    public final void onStateChanged(@NonNull StateLogCreator.StateLog log) {
        if (listener != null) {
            listener.onStateChanged(log);
        }
    }

    @Override
    public final void onAdClicked(@NonNull GfpCombinedAdAdapter adapter) {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public final void onAdImpression(@NonNull GfpCombinedAdAdapter adapter) {
        if (listener != null) {
            listener.onAdPrepared();
        }
    }

    @Override
    public final void onAdLoaded(@NonNull GfpCombinedAdAdapter adapter, @NonNull View view, GfpBannerAdSize adSize) {
        // Detaching is needed first because an Android view that has a parent cannot be added to
        // another one.
        ViewUtils.removeFromParent(view);
        adView.addView(view);
        if (listener != null) {
            listener.onAdLoaded(adView);
        }
    }

    @Override
    public final void onLoadError(@NonNull GfpCombinedAdAdapter adapter, @NonNull GfpError error) {
        if (listener != null) {
            listener.onAdLoadFailed();
        }
    }

    @Override
    public final void onStartError(@NonNull GfpCombinedAdAdapter adapter, @NonNull GfpError error) {
        if (listener != null) {
            listener.onAdError(error);
        }
    }

    @Override
    public final void onAdLoaded(@NonNull GfpCombinedAdAdapter adapter, @NonNull NativeNormalApi nativeNormalApi) {
        // Setting api before notifying means the listener finds the getters filled. Until then
        // NativeAdImpl returns nulls and reports itself invalidated.
        nativeAd.api = nativeNormalApi;
        if (listener != null) {
            listener.onAdLoaded(nativeAd);
        }
    }
}
