/*
 * Wraps one banner adapter and sends each of its callbacks to two receivers: the BannerAdViewBase
 * that shows the ad and the AdapterWrapperListener held by the base wrapper. The request starts
 * only when setListener is called, so a listener is in place before any callback arrives. On load,
 * the adapter's view is moved into adView and the size is recorded before the listener hears of
 * it. destroyAdapter tears down both the adapter and the views added to adView.
 */
package com.naver.gfpsdk;

import android.view.View;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.util.StateLogCreator;
import com.naver.gfpsdk.internal.util.ViewUtils;
import com.naver.gfpsdk.provider.BannerAdapterListener;
import com.naver.gfpsdk.provider.BannerAdMutableParam;
import com.naver.gfpsdk.provider.GfpBannerAdAdapter;

import java.util.Map;

/**
 * BannerAdapterRelay is responsible for communication between {@link BannerAdViewBase} and AdProvider {@link GfpBannerAdAdapter}.
 */
public final class BannerAdapterRelay extends BaseAdAdapterWrapper<GfpBannerAdAdapter> implements BannerAdapterListener {

    @NonNull
    public final BannerAdMutableParam bannerAdParam;
    @NonNull
    public final BannerAdViewBase adView;

    public BannerAdapterRelay(
            @NonNull GfpBannerAdAdapter adapter,
            @NonNull BannerAdMutableParam bannerAdParam,
            @NonNull BannerAdViewBase adView
    ) {
        super(adapter);
        this.bannerAdParam = bannerAdParam;
        this.adView = adView;
    }

    @Override
    public final void destroyAdapter() {
        adapter.destroy();
        // removeAllViews clears the banner view added in onAdLoaded, leaving adView empty for
        // whatever is attached next.
        adView.removeAllViews();
    }

    @Override
    public final void setListener(@NonNull AdapterWrapperListener listener) {
        super.setListener(listener);
        // super.setListener must run first, because any callback fired during requestAd reads
        // listener.
        adapter.requestAd(bannerAdParam, this);
    }

    @Override
    public final void onStateChanged(@NonNull StateLogCreator.StateLog log) {
        adView.changedState(log);
        if (listener != null) {
            listener.onStateChanged(log);
        }
    }

    @Override
    public final void onAdClicked(@NonNull GfpBannerAdAdapter adapter) {
        adView.adClicked();
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public final void onAdImpression(@NonNull GfpBannerAdAdapter adapter) {
        adView.adImpression();
        if (listener != null) {
            // The impression is passed upward as onAdPrepared.
            listener.onAdPrepared();
        }
    }

    @Override
    public final void onAdLoaded(@NonNull GfpBannerAdAdapter adapter, @NonNull View view, GfpBannerAdSize adSize) {
        // An Android view can have only one parent, so addView would throw if the adapter's view
        // were still attached elsewhere.
        ViewUtils.removeFromParent(view);
        adView.addView(view);
        // The view is attached and the size stored before the listener is told, so listener code
        // sees a filled adView.
        adView.successToLoad(adSize);
        if (listener != null) {
            listener.onAdLoaded(adView);
        }
    }

    @Override
    public final void onAdMetaChanged(@NonNull GfpBannerAdAdapter adapter, @NonNull Map<String, String> customParams) {
        adView.adMetaChanged(customParams);
        if (listener != null) {
            listener.onAdCustomParamsChanged(customParams);
        }
    }

    @Override
    public final void onAdMuted(@NonNull GfpBannerAdAdapter adapter) {
        adView.adMuted();
        if (listener != null) {
            listener.onAdDestroyed();
        }
    }

    @Override
    public final void onAdSizeChanged(@NonNull GfpBannerAdAdapter adapter, GfpBannerAdSize adSize) {
        adView.adSizeChanged(adSize);
        if (listener != null) {
            listener.onAdSizeChanged(adSize);
        }
    }

    @Override
    public final void onLoadError(@NonNull GfpBannerAdAdapter adapter, @NonNull GfpError error) {
        if (listener != null) {
            listener.onAdLoadFailed();
        }
    }

    @Override
    public final void onStartError(@NonNull GfpBannerAdAdapter adapter, @NonNull GfpError error) {
        // A start error reaches both the view's BannerAdListener and the wrapper listener.
        // onLoadError above tells only the wrapper listener.
        adView.adError(error);
        if (listener != null) {
            listener.onAdError(error);
        }
    }
}
