/*
 * Runs banner mediation for a single BannerAdViewBase. It records state logs, reports them and
 * log-URL results to the view, and answers a failed load with stopLoading. attachBannerAdapter
 * wraps the given adapter in a BannerAdapterRelay, destroys the wrapper installed before it, and
 * puts the new relay into mediatorHelper. The relay's setListener call then starts that adapter's
 * request. The timeout comes from the view, with the SDK banner default as fallback.
 */
package com.naver.gfpsdk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.GfpLogger;
import com.naver.gfpsdk.internal.omid.OmidManager;
import com.naver.gfpsdk.internal.services.adcall.ProductType;
import com.naver.gfpsdk.internal.util.StateLogCreator;
import com.naver.gfpsdk.provider.BannerAdMutableParam;
import com.naver.gfpsdk.provider.GfpAdAdapter;
import com.naver.gfpsdk.provider.GfpBannerAdAdapter;

/**
 * BannerMediator is responsible for communication between {@link BannerAdViewBase} and AdProvider {@link GfpBannerAdAdapter}.
 */
public final class BannerMediator extends AbstractAdLoader<GfpBannerAdAdapter, BannerAdMutableParam> {

    public final BannerAdViewBase adView;

    public BannerMediator(@NonNull Context context, @NonNull AdParam adParam, @NonNull BannerAdViewBase adView) {
        super(context, adParam);
        this.adView = adView;
        OmidManager.activate(context);
    }

    @Override
    public final void notifyStateChanged(@NonNull StateLogCreator.StateLog log) {
        // notifyStateChanged both records the log and pushes it to the view, while onStateChanged
        // below only records it.
        stateLogs.add(log);
        adView.changedState(log);
    }

    @Override
    public final void onStateChanged(@NonNull StateLogCreator.StateLog log) {
        stateLogs.add(log);
    }

    @Override
    public final void attachBannerAdapter(@NonNull GfpAdAdapter gfpAdAdapter) {
        // These casts throw ClassCastException if the adapter is not a GfpBannerAdAdapter or if
        // callback is not a BannerAdMutableParam.
        GfpBannerAdAdapter adapter = (GfpBannerAdAdapter) gfpAdAdapter;
        BannerAdapterRelay relay = new BannerAdapterRelay(adapter, (BannerAdMutableParam) callback, adView);
        // destroy the previously attached adapter before replacing it
        BaseAdAdapterWrapper<?> previous = mediatorHelper.adapterWrapper;
        // Destroying the old wrapper first stops its adapter and clears its view from adView
        // before the new relay adds its own.
        if (previous != null) {
            previous.destroyAdapter();
        }
        mediatorHelper.adapterWrapper = relay;
        BaseAdAdapterWrapper<?> current = mediatorHelper.adapterWrapper;
        if (current != null) {
            // setListener is what calls requestAd, so this line starts the new adapter's load.
            current.setListener(mediatorHelper.listener);
        }
    }

    @Override
    public final void handleError(@NonNull GfpError error) {
        GfpLogger.e("e", "onFailed: code[%d] subCode[%s] message[%s]",
                error.getErrorCode(), error.getErrorSubCode(), error.getErrorMessage());
        adView.failedToLoad(error);
    }

    @Override
    public final ProductType getProductType() {
        return ProductType.BANNER;
    }

    @Override
    public final long getTimeout() {
        // A value of 0 or less counts as unset. Example: 0 falls back to the SDK banner request
        // timeout, while 3000 is used as 3000 ms.
        return adView.getTimeoutMillis() > 0L ? adView.getTimeoutMillis() : GfpSdk.getSdkProperties().getBannerAdRequestTimeout();
    }

    @Override
    public final void onSuccessLog(String url) {
        adView.successToLog(url);
    }

    @Override
    public final void onFailureLog(String url, String reason) {
        adView.failedToLog(url, reason);
    }

    @Override
    public final void onAdLoadFailed() {
        stopLoading();
    }
}
