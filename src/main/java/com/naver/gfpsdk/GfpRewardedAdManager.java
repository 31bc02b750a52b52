/*
 * Drives a rewarded ad by creating a RewardedMediatorCallback on each load and acting as that
 * mediator's callback target. Mediation results come back through successToLoad, failedToLoad, the
 * ad lifecycle methods and the log methods. Each of these logs and forwards to the matching
 * listener when one is set. Queries and showAd reach through the current mediator to its adapter.
 * They answer false or null when no mediator exists or the adapter is not a GfpRewardedAdAdapter.
 */
package com.naver.gfpsdk;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.GfpLogger;
import com.naver.gfpsdk.internal.util.StateLogCreator;
import com.naver.gfpsdk.provider.GfpRewardedAdAdapter;
import com.naver.gfpsdk.provider.internal.Providers;

import listeners.EventUrlLogListener;
import listeners.StateLogListener;

@Keep
public class GfpRewardedAdManager extends GfpRewardedAd {
    private final Context context;
    private AdParam adParam;
    public GfpRewardedAdOptions rewardedAdOptions;
    public RewardedAdListener adListener;
    public StateLogListener stateLogListener;
    public EventUrlLogListener eventUrlLogListener;
    /**
     * Stored and returned exactly as set; it is 0 until setTimeoutMillis is called.
     */
    public long timeoutMillis;

    /**
     * Replaced on every loadAd and null until the first load, which is why every accessor checks
     * it first.
     */
    public RewardedMediatorCallback adMediator;

    private static final String LOG_TAG = GfpRewardedAdManager.class.getSimpleName();

    public GfpRewardedAdManager(@NonNull Context context, @NonNull AdParam adParam) {
        this.context = context;
        this.adParam = adParam;
    }

    /**
     * The four lifecycle callbacks share one pattern: log the event at debug level, then pass this
     * manager to the listener if one is set.
     */
    public void adClicked() {
        GfpLogger.d(LOG_TAG, "adClicked");
        if (adListener != null) {
            adListener.onAdClicked(this);
        }
    }

    public void adClosed() {
        GfpLogger.d(LOG_TAG, "adClosed");
        if (adListener != null) {
            adListener.onAdClosed(this);
        }
    }

    public void adCompleted() {
        GfpLogger.d(LOG_TAG, "adCompleted");
        if (adListener != null) {
            adListener.onAdCompleted(this);
        }
    }

    public void adStarted() {
        GfpLogger.d(LOG_TAG, "adStarted");
        if (adListener != null) {
            adListener.onAdStarted(this);
        }
    }

    public void changedState(StateLogCreator.StateLog stateLog) {
        if (stateLogListener != null) {
            stateLogListener.onStateChanged();
        }
    }

    /**
     * Cancels any running mediation but keeps the mediator reference, so getResponseInfo and
     * getAdProviderName still return values after destroy.
     */
    @Override
    public void destroy() {
        if (adMediator != null) {
            adMediator.cancelMediation();
        }
    }

    /**
     * Logs at debug level, while show failures log as errors; both reach the listener through the
     * same onError callback.
     */
    public void failedToLoad(GfpError error) {
        GfpLogger.d(LOG_TAG, "failedToLoad: code[%d] subCode[%s] message[%s]",
                error.getErrorCode(), error.getErrorSubCode(), error.getErrorMessage());
        if (adListener != null) {
            adListener.onError(this, error);
        }
    }

    public void failedToLog(String url, String reason) {
        if (eventUrlLogListener != null) {
            eventUrlLogListener.onLogFailed();
        }
    }

    public void failedToShow(GfpError error) {
        GfpLogger.e(LOG_TAG, "failedToShow: code[%d] subCode[%s] message[%s]",
                error.getErrorCode(), error.getErrorSubCode(), error.getErrorMessage());
        if (adListener != null) {
            adListener.onError(this, error);
        }
    }

    @Override
    public AdParam getAdParam() {
        return adParam;
    }

    @Override
    public String getAdProviderName() {
        if (adMediator != null) {
            return adMediator.mediatorHelper.getAdProviderName();
        }
        return null;
    }

    /**
     * Null before the first loadAd; after that, the response info of the latest mediation.
     */
    @Override
    public GfpResponseInfo getResponseInfo() {
        return adMediator != null ? adMediator.getResponseInfo() : null;
    }

    /**
     * Builds default options (the rewarded experience type) on first use and keeps them, so loadAd
     * always passes non-null options.
     */
    @NonNull
    public GfpRewardedAdOptions getRewardedAdOptions() {
        if (rewardedAdOptions == null) {
            rewardedAdOptions = new GfpRewardedAdOptions.Builder().build();
        }
        return rewardedAdOptions;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    @Override
    public boolean isAdInvalidated() {
        final boolean retValue;
        if (adMediator != null && adMediator.mediatorHelper.getAdapter() instanceof GfpRewardedAdAdapter) {
            retValue = ((GfpRewardedAdAdapter) adMediator.mediatorHelper.getAdapter()).isAdInvalidated();
        } else {
            retValue = false;
        }
        return retValue;
    }

    @Override
    public boolean isLoaded() {
        final boolean retValue;
        if (adMediator != null && adMediator.mediatorHelper.getAdapter() instanceof GfpRewardedAdAdapter) {
            retValue = ((GfpRewardedAdAdapter) adMediator.mediatorHelper.getAdapter()).isLoaded();
        } else {
            retValue = false;
        }
        return retValue;
    }

    /**
     * The previous mediation is cancelled before the mediator is replaced. The new one then starts
     * with the registered rewarded adapter classes and the current options.
     */
    @Override
    public void loadAd() {
        // previous ad
        destroy();

        adMediator = new RewardedMediatorCallback(context, adParam, this);
        adMediator.startMediation(Providers.rewardedAdapterClasses, getRewardedAdOptions());
    }

    public void setAdListener(RewardedAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * A new param takes effect at the next loadAd, which hands it to the newly created mediator.
     */
    public void setAdParam(@NonNull AdParam adParam) {
        this.adParam = adParam;
    }

    public void setEventUrlLogListener(EventUrlLogListener eventUrlLogListener) {
        this.eventUrlLogListener = eventUrlLogListener;
    }

    public void setStateLogListener(StateLogListener stateLogListener) {
        this.stateLogListener = stateLogListener;
    }

    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * If the adapter's showAd throws, the exception message becomes a REWARDED_RENDERING_ERROR.
     * That error is reported through failedToShow on the mediator's rewardedAdManager, and this
     * method returns false instead of throwing.
     */
    @Override
    public boolean showAd(@NonNull Activity activity) {
        boolean retValue;
        if (adMediator != null && adMediator.mediatorHelper.getAdapter() instanceof GfpRewardedAdAdapter) {
            try {
                retValue = ((GfpRewardedAdAdapter) adMediator.mediatorHelper.getAdapter()).showAd(activity);
            } catch (Exception e) {
                adMediator.rewardedAdManager.failedToShow(GfpError.invoke(GfpErrorType.REWARDED_RENDERING_ERROR, "GFP_FAILED_TO_RENDER_REWARDED_AD", e.getMessage()));
                retValue = false;
            }
        } else {
            retValue = false;
        }
        return retValue;
    }

    public void successToLoad() {
        GfpLogger.d(LOG_TAG, "successToLoad");
        if (adListener != null) {
            adListener.onAdLoaded(this);
        }
    }

    public void successToLog(String url) {
        if (eventUrlLogListener != null) {
            eventUrlLogListener.onLogSucceeded();
        }
    }
}
