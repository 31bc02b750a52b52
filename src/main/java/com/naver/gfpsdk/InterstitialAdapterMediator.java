/*
 * Wraps an interstitial ad adapter and serves as its listener. Each adapter event is passed to the
 * interstitial ad manager, the mediation event listener, or both. Attaching the event listener is
 * also what starts the request: setListener stores it and then asks the adapter for an ad using
 * the stored options. Load failures reach only the event listener, while close and start reach
 * only the manager.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.util.StateLogCreator;
import com.naver.gfpsdk.provider.GfpInterstitialAdAdapter;
import com.naver.gfpsdk.provider.InterstitialAdapterListener;

public final class InterstitialAdapterMediator extends BaseAdAdapterWrapper<GfpInterstitialAdAdapter> implements InterstitialAdapterListener {


    @NonNull
    public final GfpInterstitialAdOptions options;

    @NonNull
    public final GfpInterstitialAdManager manager;

    public InterstitialAdapterMediator(
            @NonNull GfpInterstitialAdAdapter interstitialAdAdapter,
            @NonNull GfpInterstitialAdOptions options,
            @NonNull GfpInterstitialAdManager manager
    ) {
        super(interstitialAdAdapter);
        this.options = options;
        this.manager = manager;
    }

    @Override
    public final void setListener(@NonNull AdEventListener listener) {
        // Stored before requestAd, so any callback the request produces already finds the
        // listener.
        super.setListener(listener);
        adapter.requestAd(options, this);
    }

    @Override
    public final void onStateChanged(@NonNull StateLogCreator.StateLog state) {
        // The manager hears first and then the event listener, the same order as the other paired
        // callbacks.
        manager.changedState(state);
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    @Override
    public final void onAdClicked(@NonNull GfpInterstitialAdAdapter adapter) {
        manager.adClicked();
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public final void onAdClosed(@NonNull GfpInterstitialAdAdapter adapter) {
        manager.adClosed();
    }

    @Override
    public final void onAdFailedToLoad(@NonNull GfpInterstitialAdAdapter adapter, @NonNull GfpError error) {
        // The error object is not passed on; the listener only learns that loading failed.
        if (listener != null) {
            listener.onAdLoadFailed();
        }
    }

    @Override
    public final void onAdFailedToShow(@NonNull GfpInterstitialAdAdapter adapter, @NonNull GfpError error) {
        manager.failedToShow(error);
        if (listener != null) {
            listener.onAdError(error);
        }
    }

    @Override
    public final void onAdLoaded(@NonNull GfpInterstitialAdAdapter adapter) {
        manager.successToLoad();
        if (listener != null) {
            // The manager itself is handed to the listener as the loaded ad.
            listener.onAdLoaded(manager);
        }
    }

    @Override
    public final void onAdStarted(@NonNull GfpInterstitialAdAdapter adapter) {
        manager.adStarted();
    }
}
