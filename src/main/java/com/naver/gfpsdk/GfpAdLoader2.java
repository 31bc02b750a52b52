/*
 * Holds the configuration and listeners for a unified ad request and starts mediation for it. Each
 * load replaces the request callback with a fresh GfpAdRequestCallback. That callback reads its
 * listeners, timeout and options back from this object while mediation runs. The state-log set is
 * shared across loads.
 */
package com.naver.gfpsdk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.util.StateLogCreator;
import com.naver.gfpsdk.provider.UnifiedAdMutableParam;

import java.util.HashSet;

public final class GfpAdLoader2 {
    public GfpAdRequestCallback adLoader;
    /**
     * A HashSet drops equal entries, and the same set is handed to every load.
     */
    public final HashSet<StateLogCreator.StateLog> stateLogs;

    public final Context context;
    public int loadCount;

    public AdParam adParam;

    public long timeout;

    public GfpDedupeManager.AdCallListener adCallListener;
    public AdEventListener eventListener;
    public GfpBannerAd.OnBannerAdViewLoadedListener bannerLoadedListener;

    public GfpBannerAdOptions bannerOptions;
    public GfpNativeAd.OnNativeAdLoadedListener nativeLoadedListener;
    public GfpNativeAdOptions nativeOptions;
    public GfpNativeSimpleAd.OnNativeSimpleAdLoadedListener nativeSimpleLoadedListener;
    public GfpNativeSimpleAdOptions nativeSimpleOptions;

    public GfpAdLoader2(@NonNull Context context, @NonNull AdParam adParam) {
        this.context = context;
        this.adParam = adParam;
        this.stateLogs = new HashSet<>();
        this.loadCount = 1;
    }

    public final void load(@NonNull AdParam adParam, GfpDedupeManager.AdCallListener adCallListener) {
        AbstractAdLoader abstractLoader = adLoader;
        // Cancels any mediation still running from an earlier load before its callback is
        // replaced.
        if (abstractLoader != null) {
            abstractLoader.cancelMediation();
        }

        this.adParam = adParam;
        this.adCallListener = adCallListener;
        adLoader = new GfpAdRequestCallback(context, adParam, this);

        // Options left unset fall back to builder defaults, so mediation always receives non-null
        // options for all three formats.
        GfpBannerAdOptions defaultBannerOptions = this.bannerOptions != null ? this.bannerOptions : new GfpBannerAdOptions.Builder().build();
        GfpNativeAdOptions defaultNativeOptions = this.nativeOptions != null ? this.nativeOptions : new GfpNativeAdOptions.Builder().build();
        GfpNativeSimpleAdOptions defaultNativeSimpleOptions = this.nativeSimpleOptions != null ? this.nativeSimpleOptions : new GfpNativeSimpleAdOptions.Builder().build();
        UnifiedAdMutableParam unifiedAdMutableParam = new UnifiedAdMutableParam(defaultBannerOptions, defaultNativeOptions, defaultNativeSimpleOptions);
        this.adLoader.startMediation(stateLogs, unifiedAdMutableParam);
    }
}
