/*
 * Rewarded loader that links the rewarded manager to the shared mediation flow of
 * AbstractAdLoader. When mediation yields an adapter, the loader wraps it in a
 * RewardedAdAdapterListener. It then replaces the helper's previous wrapper with that one and
 * attaches the helper's listener, which starts the request. State logs are recorded locally and
 * forwarded to the manager, together with load errors and event-log results, and the manager also
 * supplies the timeout.
 */
package com.naver.gfpsdk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.GfpLogger;
import com.naver.gfpsdk.internal.services.adcall.ProductType;
import com.naver.gfpsdk.internal.util.StateLogCreator;
import com.naver.gfpsdk.provider.GfpAdAdapter;
import com.naver.gfpsdk.provider.GfpRewardedAdAdapter;

public final class RewardedMediatorCallback extends AbstractAdLoader {

    public final GfpRewardedAdManager rewardedAdManager;

    public RewardedMediatorCallback(
            @NonNull Context context,
            @NonNull AdParam adParam,
            @NonNull GfpRewardedAdManager manager
    ) {
        super(context, adParam);
        this.rewardedAdManager = manager;
    }

    @Override
    public final void onStateChanged(@NonNull StateLogCreator.StateLog state) {
        // Added to the inherited stateLogs list before the manager is told.
        stateLogs.add(state);
        rewardedAdManager.changedState(state);
    }

    @Override
    public final void onAdapterLoaded(@NonNull final GfpAdAdapter adapter) {
        // The cast throws ClassCastException for a non-rewarded adapter; the inherited callback
        // must likewise be a GfpRewardedAdOptions.
        GfpRewardedAdAdapter rewardedAdapter = (GfpRewardedAdAdapter) adapter;
        MediatorHelper helper = this.mediatorHelper;
        RewardedAdAdapterListener adapterListener = new RewardedAdAdapterListener(rewardedAdapter, (GfpRewardedAdOptions) callback, rewardedAdManager);
        // Release the previous wrapper, then attach the new one to the helper's listener.
        BaseAdAdapterWrapper previousWrapper = helper.adapterWrapper;
        if (previousWrapper != null) {
            // The old wrapper is destroyed before the only reference to it is overwritten.
            previousWrapper.destroy();
        }
        helper.adapterWrapper = adapterListener;
        MediatorHelper currentHelper = this.mediatorHelper;
        BaseAdAdapterWrapper currentWrapper = currentHelper.adapterWrapper;
        if (currentWrapper != null) {
            // Attaching the helper's listener to the new wrapper is the step that begins loading
            // from the chosen adapter.
            currentWrapper.setListener(currentHelper.listener);
        }
    }

    @Override
    public final void handleError(@NonNull GfpError error) {
        // Reading the error's fields for the log means a null error throws before the manager is
        // told.
        GfpLogger.e("s", "onFailed: code[%d] subCode[%s] message[%s]", error.getErrorCode(), error.getErrorSubCode(), error.getErrorMessage());
        rewardedAdManager.failedToLoad(error);
    }

    @Override
    public final void onEventLogSucceeded(String type) {
        rewardedAdManager.successToLog(type);
    }

    @Override
    public final void onEventLogFailed(String type, String reason) {
        rewardedAdManager.failedToLog(type, reason);
    }

    @Override
    public final ProductType getProductType() {
        return ProductType.REWARDED;
    }

    @Override
    public final long getTimeout() {
        // A positive manager timeout wins; for example 8000 gives 8000, while 0 or a negative
        // value falls back to the SDK's rewarded request timeout.
        return (rewardedAdManager.getTimeoutMillis() > 0L) ? rewardedAdManager.getTimeoutMillis() :
                GfpSdk.getSdkProperties().getRewardedAdRequestTimeout();
    }
}
