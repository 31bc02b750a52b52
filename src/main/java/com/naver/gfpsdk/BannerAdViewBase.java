package com.naver.gfpsdk;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.GfpLogger;
import com.naver.gfpsdk.internal.util.StateLogCreator;
import com.naver.gfpsdk.provider.BannerAdMutableParam;
import com.naver.gfpsdk.provider.GfpBannerAdAdapter;
import com.naver.gfpsdk.provider.internal.Providers;

import java.util.Map;

import eventlog.EventUrlLogListener;
import eventlog.StateLogListener;

/**
 * A ViewGroup that represents an ad.
 * <p>
 * You add this ViewGroup into your layout as you would any View class.
 */
public abstract class BannerAdViewBase extends RelativeLayout implements GfpBannerAd {

    /**
     * The message for the UnsupportedOperationException thrown by loadAd and the setters when this
     * view is driven by a mediator other than BannerMediator.
     */
    public static final String NOT_AVAILABLE_METHOD = "Method not available in GfpBannerAdView loaded through GfpAdLoader.";
    private static final String LOG_TAG = BannerAdViewBase.class.getSimpleName();

    /**
     * Null until loadAd or the callback constructor sets it. isBannerAdMediator treats null as a
     * banner mediator.
     */
    public AbstractAdLoader<?, ?> adMediator;
    public AdParam adParam;
    /**
     * Set by successToLoad and adSizeChanged, and cleared by destroy.
     */
    public GfpBannerAdSize bannerAdSize;
    public GfpBannerAdOptions bannerAdOptions;
    public BannerAdListener adListener;
    /**
     * A value of 0 or less makes BannerMediator use the SDK banner timeout.
     */
    public long timeoutMillis;
    public EventUrlLogListener eventUrlLogListener;
    public StateLogListener stateLogListener;

    public BannerAdViewBase(@NonNull Context context, @NonNull AdParam adParam) {
        super(context);
        this.adParam = adParam;
    }

    public BannerAdViewBase(
            @NonNull Context context,
            @NonNull AdParam adParam,
            @NonNull GfpAdRequestCallback adRequestCallback
    ) {
        this(context, adParam);
        // A view created with a request callback is driven by it. If that callback is not a
        // BannerMediator, loadAd and the guarded setters throw.
        this.adMediator = adRequestCallback;
    }

    @NonNull
    public abstract BannerAdMutableParam getMutableParam();

    /**
     * Notifies that an ad of GfpBannerAdView was clicked.
     */
    public void adClicked() {
        GfpLogger.d(LOG_TAG, "adClicked");
        if (adListener != null) {
            adListener.onAdClicked(this);
        }
    }

    /**
     * Notifies that an ad error occurred.
     *
     * @param error the error object
     */
    public void adError(GfpError error) {
        GfpLogger.e(LOG_TAG, "adError: code[%d] subCode[%s] message[%s]",
                error.getErrorCode(), error.getErrorSubCode(), error.getErrorMessage());

        if (adListener != null) {
            adListener.onError(this, error);
        }
    }

    /**
     * Notifies that an impression was detected.
     */
    public void adImpression() {
        GfpLogger.d(LOG_TAG, "adImpression");
        if (adListener != null) {
            adListener.onAdImpression(this);
        }
    }

    /**
     * Notifies that an AdProvider adCustomParams was changed.
     */
    public void adMetaChanged(Map<String, String> adCustomParams) {
        GfpLogger.d(LOG_TAG, "adMetaChanged");
        if (adListener != null) {
            adListener.onAdMetaChanged(this, adCustomParams);
        }
    }

    /**
     * Notifies that the ad was muted.
     */
    public void adMuted() {
        GfpLogger.d(LOG_TAG, "adMuted");
        if (adListener != null) {
            adListener.onAdMuted(this);
        }
    }

    /**
     * Notifies that the size of the ad has been changed
     */
    public void adSizeChanged(GfpBannerAdSize bannerAdSize) {
        GfpLogger.d(LOG_TAG, "adSizeChanged");
        // The size is stored before the listener runs, so onAdSizeChanged can read
        // getBannerAdSize.
        this.bannerAdSize = bannerAdSize;

        if (adListener != null) {
            adListener.onAdSizeChanged(this);
        }
    }

    /**
     * The state log itself is not passed on. The listener only learns that a state changed.
     */
    public void changedState(StateLogCreator.StateLog stateLog) {
        if (stateLogListener != null) {
            stateLogListener.onStateChanged();
        }
    }

    @Override
    public void destroy() {
        // The size is cleared and mediation is cancelled, but adMediator stays set.
        // getAdProviderName and getResponseInfo therefore still go through it.
        bannerAdSize = null;

        if (adMediator != null) {
            adMediator.cancelMediation();
        }
    }

    /**
     * Notifies that an ad of GfpBannerAdView failed to load.
     */
    public void failedToLoad(GfpError error) {
        GfpLogger.d(LOG_TAG, "failedToLoad: code[%d] subCode[%s] message[%s]",
                error.getErrorCode(), error.getErrorSubCode(), error.getErrorMessage());

        if (adListener != null) {
            // Load failures reach the listener through the same onError used for runtime ad
            // errors.
            adListener.onError(this, error);
        }
    }

    /**
     * The URL and error message are not passed to the listener.
     */
    public void failedToLog(String logUrl, String errorMessage) {
        if (eventUrlLogListener != null) {
            eventUrlLogListener.onLogFailure();
        }
    }

    @Override
    public AdParam getAdParam() {
        return adParam;
    }

    @Override
    public String getAdProviderName() {
        // Null until a mediator exists.
        return adMediator != null
                ? adMediator.mediatorHelper.getAdProviderName()
                : null;
    }

    public GfpBannerAdOptions getBannerAdOptions() {
        // Defaults lazily to a FIXED layout the first time it is read with no options set. That
        // default object is then kept.
        if (bannerAdOptions == null) {
            bannerAdOptions = new GfpBannerAdOptions.Builder()
                    .setBannerViewLayoutType(BannerViewLayoutType.FIXED)
                    .build();
        }

        return bannerAdOptions;
    }

    @Override
    public GfpBannerAdSize getBannerAdSize() {
        return bannerAdSize;
    }

    @Override
    public GfpResponseInfo getResponseInfo() {
        return adMediator != null
                ? adMediator.getResponseInfo()
                : null;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public final boolean isBannerAdMediator() {
        // Also true before any load, so the setters work on a fresh view.
        return adMediator instanceof BannerMediator || adMediator == null;
    }

    /**
     * Creates a new request to load an ad.
     * <p>
     * You can call it after changing AdParam or BannerAdListener.
     * <p>
     * It is not available in GfpBannerAdView loaded through GfpAdLoader.
     *
     * @throws UnsupportedOperationException if this view was loaded through GfpAdLoader
     */
    @Override
    public void loadAd() {
        if (!isBannerAdMediator()) {
            throw new UnsupportedOperationException(NOT_AVAILABLE_METHOD);
        }

        // Cancels the current mediation before a new mediator is created for this view.
        destroy();

        AbstractAdLoader<GfpBannerAdAdapter, BannerAdMutableParam> adMediator =
                new BannerMediator(getContext(), adParam, this);

        // Only banner adapter classes are tried, using the param the subclass builds.
        adMediator.startMediation(Providers.bannerAdapterClasses, getMutableParam());
        this.adMediator = adMediator;
    }

    /**
     * Sets the BannerAdListener that is to be notified about ad events.
     * <p>
     * It is not available in GfpBannerAdView loaded through GfpAdLoader.
     *
     * @param adListener BannerAdListener
     */
    public void setAdListener(BannerAdListener adListener) {
        if (!isBannerAdMediator()) {
            throw new UnsupportedOperationException(NOT_AVAILABLE_METHOD);
        }

        this.adListener = adListener;
    }

    /**
     * Sets the AdParam for ad request.
     * <p>
     * It is not available in GfpBannerAdView loaded through GfpAdLoader.
     *
     * @param adParam AdParam
     */
    public void setAdParam(@NonNull AdParam adParam) {
        if (!isBannerAdMediator()) {
            throw new UnsupportedOperationException(NOT_AVAILABLE_METHOD);
        }

        this.adParam = adParam;
    }

    /**
     * Sets the BannerAdOptions
     * <p>
     * It is not available in GfpBannerAdView loaded through GfpAdLoader.
     * </p>
     *
     * @param bannerAdOptions GfpBannerAdOptions
     */
    public void setBannerAdOptions(@NonNull GfpBannerAdOptions bannerAdOptions) {
        if (!isBannerAdMediator()) {
            throw new UnsupportedOperationException(NOT_AVAILABLE_METHOD);
        }

        this.bannerAdOptions = bannerAdOptions;
    }

    public void setEventUrlLogListener(EventUrlLogListener listener) {
        this.eventUrlLogListener = listener;
    }

    public void setStateLogListener(StateLogListener stateLogListener) {
        this.stateLogListener = stateLogListener;
    }

    /**
     * Sets ad request timeout
     * <p>
     * If the milliseconds is 0 or less then the SDK default banner timeout is used.
     * <p>
     * It is not available in GfpBannerAdView loaded through GfpAdLoader.
     *
     * @param timeoutMillis millisecond of timeout
     */
    public void setTimeoutMillis(long timeoutMillis) {
        if (!isBannerAdMediator()) {
            throw new UnsupportedOperationException(NOT_AVAILABLE_METHOD);
        }

        this.timeoutMillis = timeoutMillis;
    }

    /**
     * Notifies that an ad of GfpBannerAdView was successfully loaded.
     */
    public void successToLoad(GfpBannerAdSize bannerAdSize) {
        GfpLogger.d(LOG_TAG, "successToLoad");
        // The size is stored before the listener runs, so onAdLoaded can read getBannerAdSize.
        this.bannerAdSize = bannerAdSize;

        if (adListener != null) {
            adListener.onAdLoaded(this);
        }
    }

    public void successToLog(String logUrl) {
        // The URL is not passed to the listener.
        if (eventUrlLogListener != null) {
            eventUrlLogListener.onLogSuccess();
        }
    }
}
