/*
 * Adapts a rewarded ad adapter to the mediator interface. Load, click, state and show-failure
 * callbacks go first to the GfpRewardedAdManager and, where the method does so, then to the
 * mediator listener. Close, completion and start reach only the manager. The ad request itself is
 * sent when a listener is attached.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.util.StateLogCreator;
import com.naver.gfpsdk.provider.GfpRewardedAdAdapter;
import com.naver.gfpsdk.provider.RewardedAdapterListener;

public final class RewardedAdAdapterListener extends AdAdapterMediator<GfpRewardedAdAdapter> implements RewardedAdapterListener {
    @NonNull
    public final GfpRewardedAdManager manager;
    @NonNull
    public final GfpRewardedAdOptions options;

    public RewardedAdAdapterListener(@NonNull GfpRewardedAdAdapter adapter, @NonNull GfpRewardedAdOptions options, @NonNull GfpRewardedAdManager manager) {
        super(adapter);
        this.options = options;
        this.manager = manager;
    }

    @Override
    public final void setListener(@NonNull AdMediatorListener listener) {
        // The listener is stored before requestAd, so callbacks fired during the request already
        // find it. Each call to setListener sends another request.
        super.setListener(listener);
        adapter.requestAd(options, this);
    }

    @Override
    public final void onStateChanged(@NonNull StateLogCreator.StateLog stateLog) {
        manager.changedState(stateLog);

        AdMediatorListener listener = this.listener;
        if (listener != null) {
            listener.onStateChanged(stateLog);
        }
    }

    @Override
    public final void onAdClicked(@NonNull GfpRewardedAdAdapter adAdapter) {
        manager.adClicked();

        AdMediatorListener listener = this.listener;
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public final void onAdClosed(@NonNull GfpRewardedAdAdapter adAdapter) {
        manager.adClosed();
    }

    @Override
    public final void onAdCompleted(@NonNull GfpRewardedAdAdapter adAdapter, @NonNull GfpRewardItem rewardItem) {
        // The reward item is not passed on; the manager is only told that the ad completed.
        manager.adCompleted();
    }

    @Override
    public final void onAdFailedToLoad(@NonNull GfpRewardedAdAdapter adAdapter, @NonNull GfpError error) {
        // The mediator listener only learns that loading failed, without the error, and the
        // manager is not told.
        AdMediatorListener listener = this.listener;
        if (listener != null) {
            listener.onAdLoadFailed();
        }
    }

    @Override
    public final void onAdFailedToShow(@NonNull GfpRewardedAdAdapter adAdapter, @NonNull GfpError error) {
        manager.failedToShow(error);

        AdMediatorListener listener = this.listener;
        if (listener != null) {
            listener.onAdError(error);
        }
    }

    @Override
    public final void onAdLoaded(@NonNull GfpRewardedAdAdapter adAdapter) {
        manager.successToLoad();

        AdMediatorListener listener = this.listener;
        if (listener != null) {
            // The manager itself is reported as the loaded ad.
            listener.onAdLoaded(manager);
        }
    }

    @Override
    public final void onAdStarted(@NonNull GfpRewardedAdAdapter adAdapter) {
        manager.adStarted();
    }
}
