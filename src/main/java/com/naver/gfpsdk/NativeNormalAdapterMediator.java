/*
 * Connects a native ad adapter to the mediation event listener. It holds the request parameters
 * and the NativeAdImpl that becomes the loaded ad. Setting the listener sends the request, and
 * each adapter callback is then turned into the matching listener event, or dropped if no listener
 * is set. An impression from the adapter is reported as onAdPrepared.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.util.StateLogCreator;
import com.naver.gfpsdk.provider.GfpNativeAdAdapter;
import com.naver.gfpsdk.provider.NativeAdMutableParam;
import com.naver.gfpsdk.provider.NativeAdapterListener;
import com.naver.gfpsdk.provider.NativeNormalApi;

public final class NativeNormalAdapterMediator extends BaseAdAdapterWrapper<GfpNativeAdAdapter> implements NativeAdapterListener {

    @NonNull
    public final NativeAdMutableParam nativeApi;

    @NonNull
    public final NativeAdImpl nativeAdHolder;

    public NativeNormalAdapterMediator(@NonNull GfpNativeAdAdapter nativeAdAdapter, @NonNull NativeAdMutableParam api, @NonNull NativeAdImpl nativeAd) {
        super(nativeAdAdapter);
        this.nativeApi = api;
        this.nativeAdHolder = nativeAd;
    }

    @Override
    public final void setListener(@NonNull AdEventListener listener) {
        super.setListener(listener);
        // The request uses the stored parameters and names this object as the adapter's listener,
        // so results come back through the methods below.
        adapter.requestAd(nativeApi, this);
    }

    @Override
    public final void onStateChanged(@NonNull StateLogCreator.StateLog state) {
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    @Override
    public final void onAdClicked(@NonNull GfpNativeAdAdapter adapter) {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public final void onAdImpression(@NonNull GfpNativeAdAdapter adapter) {
        if (listener != null) {
            listener.onAdPrepared();
        }
    }

    @Override
    public final void onAdLoaded(@NonNull GfpNativeAdAdapter adapter, @NonNull NativeNormalApi api) {
        // The API is stored in the holder before the listener receives it, so the loaded ad is
        // usable from inside onAdLoaded.
        nativeAdHolder.normalApi = api;
        if (listener != null) {
            listener.onAdLoaded(nativeAdHolder);
        }
    }

    @Override
    public final void onLoadError(@NonNull GfpNativeAdAdapter adapter, @NonNull GfpError error) {
        // Load errors lose their GfpError here, while start errors below pass it on.
        if (listener != null) {
            listener.onAdLoadFailed();
        }
    }

    @Override
    public final void onStartError(@NonNull GfpNativeAdAdapter adapter, @NonNull GfpError error) {
        if (listener != null) {
            listener.onAdError(error);
        }
    }
}
