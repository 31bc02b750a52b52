/*
 * Interstitial loader that links the interstitial manager to the shared mediation flow of
 * AbstractAdLoader. When mediation yields an adapter, the loader wraps it in an
 * InterstitialAdapterMediator. It then swaps that wrapper in as the helper's current one and
 * attaches the helper's listener, which sends the ad request. State logs are kept locally and
 * forwarded to the manager, along with errors and event-log results, and the timeout comes from
 * the manager.
 */
package com.naver.gfpsdk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.GfpLogger;
import com.naver.gfpsdk.internal.services.adcall.ProductType;
import com.naver.gfpsdk.internal.util.StateLogCreator;
import com.naver.gfpsdk.provider.GfpAdAdapter;
import com.naver.gfpsdk.provider.GfpInterstitialAdAdapter;

public final class InterstitialMediatorCallback extends AbstractAdLoader {

    public final GfpInterstitialAdManager interstitialAdManager;

    public InterstitialMediatorCallback(
            @NonNull Context context,
            @NonNull AdParam adParam,
            @NonNull GfpInterstitialAdManager manager
    ) {
        super(context, adParam);
        this.interstitialAdManager = manager;
    }

    @Override
    public final void onStateChanged(@NonNull StateLogCreator.StateLog state) {
        // Added to the inherited stateLogs list before the manager is told.
        stateLogs.add(state);
        interstitialAdManager.changedState(state);
    }

    @Override
    public final void onAdapterLoaded(@NonNull final GfpAdAdapter adapter) {
        // The cast throws ClassCastException for a non-interstitial adapter; the inherited
        // callback must likewise be a GfpInterstitialAdOptions.
        GfpInterstitialAdAdapter interstitialAdapter = (GfpInterstitialAdAdapter) adapter;
        MediatorHelper helper = this.mediatorHelper;
        InterstitialAdapterMediator adapterMediator = new InterstitialAdapterMediator(interstitialAdapter, (GfpInterstitialAdOptions) callback, interstitialAdManager);
        // Release the previous wrapper, then attach the new one to the helper's listener.
        BaseAdAdapterWrapper previousWrapper = helper.adapterWrapper;
        if (previousWrapper != null) {
            // The old wrapper is destroyed before the only reference to it is overwritten.
            previousWrapper.destroy();
        }
        helper.adapterWrapper = adapterMediator;
        MediatorHelper currentHelper = this.mediatorHelper;
        BaseAdAdapterWrapper currentWrapper = currentHelper.adapterWrapper;
        if (currentWrapper != null) {
            // setListener on the new wrapper calls its requestAd, so this step is what begins
            // loading from the chosen adapter.
            currentWrapper.setListener(currentHelper.listener);
        }
    }

    @Override
    public final void handleError(@NonNull GfpError error) {
        GfpLogger.e("o", "onFailed: code[%d] subCode[%s] message[%s]",
                error.getErrorCode(),
                error.getErrorSubCode(),
                error.getErrorMessage());
        interstitialAdManager.failedToLoad(error);
    }

    @Override
    public final ProductType getProductType() {
        return ProductType.INTERSTITIAL;
    }

    @Override
    public final long getTimeout() {
        // A positive manager timeout wins; for example 5000 gives 5000, while 0 or a negative
        // value falls back to the SDK's interstitial request timeout.
        return (interstitialAdManager.getTimeoutMillis() > 0L) ? interstitialAdManager.getTimeoutMillis() :
                GfpSdk.getSdkProperties().getInterstitialAdRequestTimeout();
    }

    @Override
    public final void onEventLogSucceeded(String type) {
        interstitialAdManager.successToLog(type);
    }

    @Override
    public final void onEventLogFailed(String type, String reason) {
        interstitialAdManager.failedToLog(type, reason);
    }
}
