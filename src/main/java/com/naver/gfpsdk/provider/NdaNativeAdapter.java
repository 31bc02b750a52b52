/*
 * Adapter for the NDA native normal render type. preRequestAd builds the NdaNativeAd, so it must
 * run before doRequestAd, which starts the load and reports the request. The ad reports back to
 * this adapter: a successful load goes to NdaNativeApi.prepare for checks, and a failure becomes
 * adError. Impressions are reported as rendered impressions, and clicks that the S2S handler opens
 * fire their trackers and are reported as clicks.
 */
package com.naver.gfpsdk.provider;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.AdParam;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.internal.EventReporter;
import com.naver.gfpsdk.internal.GfpLogger;
import com.naver.gfpsdk.internal.NonProgressEventTracker;
import com.naver.gfpsdk.internal.services.adcall.Ad;
import com.naver.gfpsdk.internal.services.adcall.CreativeType;
import com.naver.gfpsdk.internal.services.adcall.RenderType;

import java.util.List;

@Provider(
        creativeType = CreativeType.NATIVE,
        renderType = RenderType.NDA_NATIVE_NORMAL
)
public class NdaNativeAdapter extends GfpNativeAdAdapter implements BaseNdaNativeAd.NativeAdCallback {
    private static final String LOG_TAG = NdaNativeAdapter.class.getSimpleName();

    public NdaNativeAd nativeAd;

    public NdaNativeAdapter(@NonNull Context context, @NonNull AdParam adParam, @NonNull Ad adResponse, @NonNull EventReporter eventReporter, @NonNull Bundle bundle) {
        super(context, adParam, adResponse, eventReporter, bundle);
    }

    @Override
    public void preRequestAd() throws Exception {
        super.preRequestAd();
        // Passes this adapter as the ad's callback, so load results, impressions and clicks come
        // back to the methods below.
        nativeAd = new NdaNativeAd(context, adInfo, eventReporter, nativeAdOptions, this);
    }

    @Override
    public void doRequestAd() {
        nativeAd.loadAd();
        adRequested();
    }

    @Override
    public void onLoadSucceeded() {
        // Passes this adapter as the API callback, so prepare reports either a prepared API or a
        // no-fill error back here.
        NdaNativeApi.prepare(nativeAdOptions, nativeAd, this);
    }

    @Override
    public void onError(@NonNull GfpError error, NativeSimpleApi.RichMediaFetchResult richMediaFetchResult) {
        // Any rich media fetch result is ignored; only the error is reported.
        adError(error);
    }

    @Override
    public void onImpress1px() {
        super.onImpress1px();
        // A 1px impression is also reported as the rendered impression.
        adRenderedImpression();
    }

    @Override
    public void onAssetClicked(@NonNull List<NonProgressEventTracker> clickTrackerList, @NonNull String... clickThroughs) {
        // With no click-through URL the click is only logged; no trackers fire and no click is
        // reported.
        if (clickThroughs.length <= 0) {
            GfpLogger.w(LOG_TAG, "Click through list is empty.");
            return;
        } else {
            boolean handleClick = getS2sClickHandler().handleClick(context, clickThroughs);
            if (handleClick) {
                // Trackers and the click are reported only when the click handler actually handled
                // a click-through.
                postProcessLandingEvent(clickTrackerList);
            }
        }
    }

    @Override
    public void onPrivacyClicked() {

    }

    @Override
    public void onAdMuted(@NonNull String adMuteResultMessage) {

    }

    @Override
    public void destroy() {
        super.destroy();
        // The null check lets destroy run before preRequestAd or more than once.
        if (nativeAd != null) {
            nativeAd.unregister();
            nativeAd = null;
        }
    }

    public void postProcessLandingEvent(@NonNull List<NonProgressEventTracker> clickTrackerList) {
        // When the adapter is not active, the click trackers are not sent and no click is
        // reported.
        if (isActive()) {
            eventReporter.reportViaTrackers(clickTrackerList);
            adClicked();
        }
    }
}
