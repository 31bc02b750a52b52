/*
 * Connects a native simple ad adapter to the mediation event listener. It holds the request
 * parameters and the NativeSimpleAdImpl that becomes the loaded ad. Setting the listener sends the
 * request, and each adapter callback is then turned into a listener event, or dropped if no
 * listener is set. An impression is reported as onAdPrepared, and a mute is reported as
 * onAdDestroyed.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.util.StateLogCreator;
import com.naver.gfpsdk.provider.GfpNativeSimpleAdAdapter;
import com.naver.gfpsdk.provider.NativeSimpleAdMutableParam;
import com.naver.gfpsdk.provider.NativeSimpleAdapterListener;
import com.naver.gfpsdk.provider.NativeSimpleApi;

public final class NativeSimpleAdapterMediator extends BaseAdAdapterWrapper<GfpNativeSimpleAdAdapter> implements NativeSimpleAdapterListener {

    @NonNull
    public final NativeSimpleAdMutableParam nativeSimpleApi;

    @NonNull
    public final NativeSimpleAdImpl nativeSimpleAdHolder;

    public NativeSimpleAdapterMediator(@NonNull GfpNativeSimpleAdAdapter simpleAdAdapter, @NonNull NativeSimpleAdMutableParam api, @NonNull NativeSimpleAdImpl nativeSimpleAd) {
        super(simpleAdAdapter);
        this.nativeSimpleApi = api;
        this.nativeSimpleAdHolder = nativeSimpleAd;
    }

    @Override
    public final void setListener(@NonNull AdEventListener listener) {
        super.setListener(listener);
        // The request uses the stored parameters and names this object as the adapter's listener,
        // so results come back through the methods below.
        adapter.requestAd(nativeSimpleApi, this);
    }

    @Override
    public final void onStateChanged(@NonNull StateLogCreator.StateLog state) {
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    @Override
    public final void onAdClicked(@NonNull GfpNativeSimpleAdAdapter adapter) {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public final void onAdImpression(@NonNull GfpNativeSimpleAdAdapter adapter) {
        if (listener != null) {
            listener.onAdPrepared();
        }
    }

    @Override
    public final void onAdLoaded(@NonNull GfpNativeSimpleAdAdapter adapter, @NonNull NativeSimpleApi api) {
        // The API is stored in the holder before the listener receives it, so the loaded ad is
        // usable from inside onAdLoaded.
        nativeSimpleAdHolder.simpleApi = api;
        if (listener != null) {
            listener.onAdLoaded(nativeSimpleAdHolder);
        }
    }

    @Override
    public final void onAdMuted(@NonNull GfpNativeSimpleAdAdapter adapter) {
        if (listener != null) {
            // A mute reported by the adapter reaches the listener as onAdDestroyed.
            listener.onAdDestroyed();
        }
    }

    @Override
    public final void onLoadError(@NonNull GfpNativeSimpleAdAdapter adapter, @NonNull GfpError error) {
        if (listener != null) {
            // Load errors lose their GfpError here, while start errors below pass it on.
            listener.onAdLoadFailed();
        }
    }

    @Override
    public final void onStartError(@NonNull GfpNativeSimpleAdAdapter adapter, @NonNull GfpError error) {
        if (listener != null) {
            listener.onAdError(error);
        }
    }
}
