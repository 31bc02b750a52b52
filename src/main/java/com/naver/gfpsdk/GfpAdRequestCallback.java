/*
 * Receives the mediation callbacks for a unified banner or native request and forwards them to the
 * listeners stored on its parent GfpAdLoader2. At construction it creates one banner view and two
 * native targets that the per-adapter mediators report into. When an adapter becomes ready, it
 * wraps the adapter in a mediator of the matching type and swaps that mediator in. Loaded ads go
 * to the listener for their format, and errors and cancellations go to the dedupe and event
 * listeners. Listeners are read from the parent at each callback, so a listener changed during a
 * request takes effect.
 */
package com.naver.gfpsdk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.GfpLogger;
import com.naver.gfpsdk.internal.omid.OmidManager;
import com.naver.gfpsdk.internal.services.adcall.AdCallResponse;
import com.naver.gfpsdk.internal.services.adcall.ProductType;
import com.naver.gfpsdk.internal.util.StateLogCreator;
import com.naver.gfpsdk.provider.BannerAdMutableParam;
import com.naver.gfpsdk.provider.GfpAdAdapter;
import com.naver.gfpsdk.provider.GfpBannerAdAdapter;
import com.naver.gfpsdk.provider.GfpCombinedAdAdapter;
import com.naver.gfpsdk.provider.GfpNativeAdAdapter;
import com.naver.gfpsdk.provider.GfpNativeSimpleAdAdapter;
import com.naver.gfpsdk.provider.NativeAdMutableParam;
import com.naver.gfpsdk.provider.NativeSimpleAdMutableParam;
import com.naver.gfpsdk.provider.UnifiedAdMutableParam;

import java.util.Map;

public final class GfpAdRequestCallback extends AbstractAdLoader<GfpAdAdapter, UnifiedAdMutableParam> {

    /**
     * These render targets are built once per request, and every mediator created in
     * onAdapterReady reports into these same instances.
     */
    public final NativeAdImpl nativeAdCallback;
    public final NativeSimpleAdImpl nativeSimpleAdCallback;
    public final GfpBannerAdView bannerAdView;
    public final GfpAdLoader2 parent;


    public GfpAdRequestCallback(@NonNull Context context, @NonNull AdParam adParam, @NonNull GfpAdLoader2 parent) {
        super(context, adParam);
        this.parent = parent;
        bannerAdView = new GfpBannerAdView(context, adParam, this);
        nativeAdCallback = new NativeAdImpl(adParam, this);
        nativeSimpleAdCallback = new NativeSimpleAdImpl(adParam, this);
    }

    @Override
    public final void onAdCallResponse(@NonNull AdCallResponse adCallResponse) {
        // Lets the dedupe layer see the raw ad-call response; nothing happens when no listener was
        // passed to load.
        GfpDedupeManager.AdCallListener adCallListener = parent.adCallListener;
        if (adCallListener != null) {
            adCallListener.onReceived(adCallResponse);
        }
    }

    @Override
    public final void handleError(@NonNull GfpError error) {
        // The same code, subcode and message are logged twice, under two tags, once at error level
        // and once at debug level.
        GfpLogger.e("v", "onFailed: code[%d] subCode[%s] message[%s]", error.getErrorCode(), error.getErrorSubCode(), error.getErrorMessage());
        GfpLogger.d("u", "failedToLoad: code[%d] subCode[%s] message[%s]", error.getErrorCode(), error.getErrorSubCode(), error.getErrorMessage());
        // The dedupe listener is told first. The event listener then gets the error with the
        // response info of the parent's current loader, or null when there is none.
        GfpDedupeManager.AdCallListener adCallListener = parent.adCallListener;
        if (adCallListener != null) {
            adCallListener.onFailed();
        }
        AdEventListener eventListener = parent.eventListener;
        if (eventListener != null) {
            AbstractAdLoader adLoader = parent.adLoader;
            eventListener.onError(error, adLoader != null ? adLoader.getResponseInfo() : null);
        }
    }

    @Override
    public final void onMessage(String s) {

    }

    @Override
    public final void onMessage(String s, String s2) {

    }

    @Override
    public final void onAdLoaded(@NonNull GfpAd ad) {
        // The superclass handles the load first, and the checks below only choose which format
        // listener to notify. An ad of none of the three types reaches no listener.
        super.onAdLoaded(ad);
        if (ad instanceof GfpBannerAdView) {
            GfpLogger.d("u", "successToLoad, Banner");
            GfpBannerAd.OnBannerAdViewLoadedListener bannerLoadedListener = parent.bannerLoadedListener;
            if (bannerLoadedListener != null) {
                bannerLoadedListener.onBannerAdViewLoaded((GfpBannerAdView) ad);
            }
        } else if (ad instanceof GfpNativeAd) {
            GfpLogger.d("u", "successToLoad, Native");
            GfpNativeAd.OnNativeAdLoadedListener nativeLoadedListener = parent.nativeLoadedListener;
            if (nativeLoadedListener != null) {
                nativeLoadedListener.onNativeAdLoaded((GfpNativeAd) ad);
            }
        } else if (ad instanceof GfpNativeSimpleAd) {
            GfpLogger.d("u", "successToLoad, Native(Simple)");
            GfpNativeSimpleAd.OnNativeSimpleAdLoadedListener nativeSimpleLoadedListener = parent.nativeSimpleLoadedListener;
            if (nativeSimpleLoadedListener != null) {
                nativeSimpleLoadedListener.onNativeSimpleAdLoaded((GfpNativeSimpleAd) ad);
            }
        }
    }

    @Override
    public final void onAdLoadFailed() {
        stopLoading();
    }


    @Override
    public final void onAdSizeChanged(@NonNull GfpBannerAdSize bannerAdSize) {
        GfpLogger.d("u", "adSizeChanged");
        AdEventListener eventListener = parent.eventListener;
        if (eventListener != null) {
            eventListener.onAdSizeChanged(bannerAdSize);
        }
    }


    @Override
    public final void onAdCustomParamsChanged(@NonNull Map<String, String> map) {
        GfpLogger.d("u", "adMetaChanged");
        AdEventListener eventListener = parent.eventListener;
        if (eventListener != null) {
            eventListener.onAdMetaChanged(map);
        }
    }

    @Override
    public final void onAdPrepared() {
        // Preparation of the ad is reported to the event listener as an impression.
        GfpLogger.d("u", "adImpression");
        AdEventListener eventListener = parent.eventListener;
        if (eventListener != null) {
            eventListener.onAdImpression();
        }
    }

    @Override
    public final void onAdDestroyed() {
        GfpLogger.d("u", "adMuted");
        AdEventListener eventListener = parent.eventListener;
        if (eventListener != null) {
            eventListener.onAdMuted();
        }
    }

    @Override
    public final void onAdClicked() {
        GfpLogger.d("u", "adClicked");
        AdEventListener eventListener = parent.eventListener;
        if (eventListener != null) {
            eventListener.onAdClicked();
        }
    }

    @Override
    public final void onAdCallCancelled() {
        // A cancellation reaches only the dedupe listener; the event listener is not told.
        GfpDedupeManager.AdCallListener adCallListener = parent.adCallListener;
        if (adCallListener != null) {
            adCallListener.onCancelled();
        }
    }

    @Override
    public final void onStateLogged(@NonNull StateLogCreator.StateLog stateLog) {
        // Logged states and changed states go into the same set, so equal logs reported through
        // both methods are kept once.
        stateLogs.add(stateLog);
    }

    @Override
    public final void onStateChanged(@NonNull StateLogCreator.StateLog stateLog) {
        stateLogs.add(stateLog);
    }

    @Override
    public final void onAdapterReady(@NonNull GfpAdAdapter gfpAdAdapter) {

        AdAdapterMediator adAdapterMediator = null;
        // The adapter's runtime type picks the mediator. The checks run in this order, so an
        // adapter that implements several of these interfaces gets the first branch it matches.
        if (gfpAdAdapter instanceof GfpBannerAdAdapter) {
            // OMID is activated only on the banner path, before the banner mediator is built.
            OmidManager.activate(context);
            GfpBannerAdAdapter gfpBannerAdAdapter = (GfpBannerAdAdapter) gfpAdAdapter;
            BannerAdMutableParam bannerAdMutableParam = new BannerAdMutableParam(callback.bannerAdOptions, callback.s2SClickHandler);
            adAdapterMediator = new BannerAdapterRelay(gfpBannerAdAdapter, bannerAdMutableParam, bannerAdView);

        } else if (gfpAdAdapter instanceof GfpNativeAdAdapter) {
            GfpNativeAdAdapter gfpNativeAdAdapter = (GfpNativeAdAdapter) gfpAdAdapter;
            NativeAdMutableParam nativeAdMutableParam = new NativeAdMutableParam(callback.nativeAdOptions, callback.s2SClickHandler);
            adAdapterMediator = new NativeNormalAdapterMediator(gfpNativeAdAdapter, nativeAdMutableParam, nativeAdCallback);

        } else if (gfpAdAdapter instanceof GfpCombinedAdAdapter) {
            GfpCombinedAdAdapter gfpCombinedAdAdapter = (GfpCombinedAdAdapter) gfpAdAdapter;
            // A combined adapter gets the whole callback plus both the banner view and the native
            // target. The single-format branches each get one target and a mutable param.
            adAdapterMediator = new CombinedAdapterRelay(gfpCombinedAdAdapter, callback, bannerAdView, nativeAdCallback);

        } else if (gfpAdAdapter instanceof GfpNativeSimpleAdAdapter) {
            GfpNativeSimpleAdAdapter gfpNativeSimpleAdAdapter = (GfpNativeSimpleAdAdapter) gfpAdAdapter;
            NativeSimpleAdMutableParam nativeSimpleAdMutableParam = new NativeSimpleAdMutableParam(callback.nativeSimpleAdOptions, callback.s2SClickHandler);
            adAdapterMediator = new NativeSimpleAdapterMediator(gfpNativeSimpleAdAdapter, nativeSimpleAdMutableParam, nativeSimpleAdCallback);
        }


        if (adAdapterMediator != null) {
            // release the previous mediator, then attach the listener to the new one
            MediatorHelper helper = mediatorHelper;
            AdAdapterMediator previousMediator = helper.adapterMediator;
            if (previousMediator != null) {
                previousMediator.destroy();
            }
            helper.adapterMediator = adAdapterMediator;
            AdAdapterMediator currentMediator = mediatorHelper.adapterMediator;
            if (currentMediator != null) {
                // The helper's listener is handed over last. Mediators such as
                // RewardedAdAdapterListener send their ad request as soon as it is set.
                currentMediator.setListener(mediatorHelper.listener);
            }
        } else {
            // No mediator was built because the adapter matched none of the four types, so the
            // request is stopped.
            stopLoading();
        }
    }

    @Override
    public final void onAdError(@NonNull GfpError error) {
        // Unlike handleError, an ad error reported after loading reaches only the event listener,
        // not the dedupe listener.
        GfpLogger.e("u", "adError: code[%d] subCode[%s] message[%s]", error.getErrorCode(), error.getErrorSubCode(), error.getErrorMessage());
        AdEventListener eventListener = parent.eventListener;
        if (eventListener != null) {
            AbstractAdLoader adLoader = parent.adLoader;
            eventListener.onError(error, adLoader != null ? adLoader.getResponseInfo() : null);
        }
    }

    @Override
    public final ProductType getProductType() {
        // Every request from this loader is reported as the banner product type, whatever format
        // is eventually loaded.
        return ProductType.BANNER;
    }

    @Override
    public final long getTimeout() {
        long timeout;
        // A positive timeout on the parent wins. Zero or a negative value falls back to the
        // SDK-wide unified request timeout; for example, a parent.timeout of 0 returns
        // getUnifiedAdRequestTimeout().
        if (parent.timeout > 0L) {
            timeout = parent.timeout;
        } else {
            timeout = GfpSdk.getSdkProperties().getUnifiedAdRequestTimeout();
        }
        return timeout;
    }
}
