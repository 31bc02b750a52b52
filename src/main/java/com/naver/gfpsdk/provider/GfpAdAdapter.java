/*
 * Base for ad adapters: it holds the request inputs, runs a request, and records state changes as
 * logs with timestamps. internalRequestAd saves REQUESTED, lets preRequestAd resolve the AdInfo,
 * arms a main-thread timeout that reports a no-fill error, then hands over to the subclass's
 * doRequestAd. Saving LOADED, or any major state other than REQUESTED and RENDERED, cancels that
 * timeout. Once started on a view, a ViewObserver forwards attach, 1px and active-view events to
 * overridable hooks; destroy stops it and drops the observer, its contexts and the log listener.
 */
package com.naver.gfpsdk.provider;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.naver.gfpsdk.AdParam;
import com.naver.gfpsdk.EventTrackingStatType;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpErrorType;
import com.naver.gfpsdk.GfpSdk;
import com.naver.gfpsdk.S2SClickHandler;
import com.naver.gfpsdk.ViewObserver;
import com.naver.gfpsdk.internal.ActiveViewImpressionType;
import com.naver.gfpsdk.internal.EventReporter;
import com.naver.gfpsdk.internal.GfpLogger;
import com.naver.gfpsdk.internal.services.adcall.Ad;
import com.naver.gfpsdk.internal.services.adcall.AdInfo;
import com.naver.gfpsdk.internal.util.StateLogCreator;
import com.naver.gfpsdk.internal.util.Validate;

import app.util2.ExpirationScheduler;

import listeners.AdapterLogListener;

import java.util.ArrayList;
import java.util.List;

@Keep
public abstract class GfpAdAdapter {
    private static final String LOG_TAG = GfpAdAdapter.class.getSimpleName();

    @Keep
    public static final String GFP_NO = "gfp_no";
    @Keep
    public static final String VIDEO_SKIP_MIN = "video_skip_min";
    @Keep
    public static final String VIDEO_SKIP_AFTER = "video_skip_after";
    /**
     * Bundle key for a parcelable ActiveViewImpressionType that replaces the default active-view
     * rule in the constructor.
     */
    public static final String ACTIVE_VIEW_IMP_TYPE = "active_vew_impression_type";
    public static final String ADCALL_RES_TIME = "adcall_response_time";

    public final Context context;
    public final AdParam adParam;
    public final Ad ad;
    public AdInfo adInfo;

    public final Bundle extraParameters;
    public final EventReporter eventReporter;

    /**
     * Starts as DESTROYED, so isActive is false until another major state is saved.
     */
    public String currMajorState = "DESTROYED";
    public final List<StateLogCreator.StateLog> stateLogList = new ArrayList<>();

    /**
     * Epoch milliseconds set by saveMajorStateLog; null means that state has not been reached
     * since the last reset.
     */
    public Long requestedTimeMillis = null;
    public Long loadedTimeMillis = null;
    public Long renderedTimeMillis = null;

    public S2SClickHandler s2sClickHandler = null;

    public final ExpirationScheduler timeoutAction;
    public AdapterLogListener adapterLogListener;

    public ViewObserver viewObserver;

    public ActiveViewImpressionType activeViewImpressionType = ActiveViewImpressionType.HALF_VISIBLE_ONE_SECOND;

    public GfpAdAdapter(@NonNull Context context,
                        @NonNull AdParam adParam,
                        @NonNull Ad ad,
                        @NonNull EventReporter eventReporter,
                        @NonNull Bundle extraParameters) {
        this.context = context;
        this.adParam = adParam;
        this.ad = ad;
        this.eventReporter = eventReporter;
        this.extraParameters = extraParameters;

        // Read before the observer contexts are built below, because activeImpObserverContext
        // takes its ratio and duration from this value.
        if (extraParameters.containsKey(ACTIVE_VIEW_IMP_TYPE)) {
            activeViewImpressionType = extraParameters.getParcelable(ACTIVE_VIEW_IMP_TYPE);
        }

        viewObserver = new ViewObserver();
        attachObserverContext = new ViewObserver.AttachedObserverContext(this::handleAttached);
        imp1pxObserverContext = new ViewObserver.VisibilityDurationObserverContext(this::handleImpress1px);
        activeImpObserverContext = new ViewObserver.VisibilityDurationObserverContext(
                activeViewImpressionType.visibleRatio,
                activeViewImpressionType.visibleTimeMillis,
                this::handleActiveView);

        // The timeout Handler is bound to the main looper, so handleRequestTimeout and the adError
        // it calls run on the main thread.
        this.timeoutAction = new ExpirationScheduler(new Handler(Looper.getMainLooper()));
    }

    /**
     * Built in the constructor and nulled by destroy; startViewObserver passes all three to the
     * observer together.
     */
    public ViewObserver.AttachedObserverContext attachObserverContext;
    public ViewObserver.VisibilityDurationObserverContext imp1pxObserverContext;
    public ViewObserver.VisibilityDurationObserverContext activeImpObserverContext;

    /**
     * Called by internalRequestAd only after adInfo is set and the timeout is armed; the subclass
     * starts its own load here.
     */
    public abstract void doRequestAd();

    /**
     * Receives the failures the base class detects: the invalid-property error from
     * internalRequestAd and the load timeout.
     */
    public abstract void adError(@NonNull GfpError gfpError);

    public void onAttached() {
        // 필수 구현 메서드가 아닙니다.
    }

    public void onImpress1px() {
        // 필수 구현 메서드가 아닙니다.
    }

    public void onActiveView() {
        // 필수 구현 메서드가 아닙니다.
    }

    private void handleAttached(ViewObserver.ObserverEntry observerEntry, ViewObserver.ObserverEntry otherEntry) {
        GfpLogger.d(LOG_TAG, "onAttached");
        this.onAttached();
    }

    private void handleImpress1px(ViewObserver.ObserverEntry observerEntry, ViewObserver.ObserverEntry otherEntry) {
        GfpLogger.d(LOG_TAG, "onImpress1px");
        this.onImpress1px();
    }

    private void handleActiveView(ViewObserver.ObserverEntry observerEntry, ViewObserver.ObserverEntry otherEntry) {
        GfpLogger.d(LOG_TAG, "onActiveView");
        this.onActiveView();
    }

    /**
     * A failure here is caught by internalRequestAd and becomes LOAD_PARAM_ERROR; adInfo is read
     * right afterwards, so an override must leave it set.
     */
    public void preRequestAd() throws Exception {
        adInfo = Validate.checkNotNull(ad.getAdInfo(), "AdInfo is null.");
    }

    /**
     * Runs only if neither LOADED nor a resetting state was saved within adInfo.getTimeout() ms;
     * for example, with a timeout of 3000 and no load, a no-fill error tagged TIMEOUT arrives 3000
     * ms after the request.
     */
    private void handleRequestTimeout() {
        String adapterName = getClass().getSimpleName();
        String desc = String.format("%s failed to respond in a timely manner.", adapterName);
        this.adError(GfpError.invoke(
            GfpErrorType.LOAD_NO_FILL_ERROR,
            "GFP_ADAPTER_LOAD_TIMEOUT",
            desc,
            EventTrackingStatType.TIMEOUT));
    }

    /**
     * Minor state entry: it is appended and forwarded to the listener without touching
     * currMajorState, the timestamps or the timeout.
     */
    public void saveStateLog(String state) {
        StateLogCreator.StateLog stateLog = StateLogCreator.createAdapterStateLog(state, getClass().getSimpleName());
        stateLogList.add(stateLog);
        if (adapterLogListener != null) {
            adapterLogListener.onStateLogAdded(stateLog);
        }
    }

    /**
     * currMajorState is set before the switch, so DESTROYED or any unlisted name falls into
     * default, which clears all three timestamps and the timeout.
     */
    public void saveMajorStateLog(String state) {
        currMajorState = state;
        Long now = System.currentTimeMillis();

        switch (currMajorState) {
            case "REQUESTED":
                requestedTimeMillis = now;
                break;
            case "LOADED":
                loadedTimeMillis = now;
                // A load in time cancels the pending timeout, so handleRequestTimeout cannot
                // report a late no-fill.
                timeoutAction.cancel();
                break;
            case "RENDERED":
                renderedTimeMillis = now;
                break;
            default:
                requestedTimeMillis = null;
                loadedTimeMillis = null;
                renderedTimeMillis = null;
                timeoutAction.cancel();
                break;
        }

        StateLogCreator.StateLog stateLog = StateLogCreator.createAdapterStateLog(state, getClass().getSimpleName());
        stateLogList.add(stateLog);

        if (adapterLogListener != null) {
            adapterLogListener.onStateLogAdded(stateLog);
        }
    }

    public void saveErrorStatusLog(String state, @NonNull GfpError error) {
        StateLogCreator.StateLog stateLog = StateLogCreator.createAdapterStateLog(state, getClass().getSimpleName(), error);
        stateLogList.add(stateLog);

        if (adapterLogListener != null) {
            adapterLogListener.onStateLogAdded(stateLog);
        }
    }

    /**
     * Load latency: a request at 1000 and a load at 1450 give 450. The result is 0 if either stamp
     * is missing, as after a reset.
     */
    public long getAckImpressionTimeMillis() {
        if (loadedTimeMillis != null && requestedTimeMillis != null) {
            return loadedTimeMillis - requestedTimeMillis;
        }
        return 0L;
    }

    /**
     * Milliseconds since REQUESTED, measured when the error is reported; 0 if no request time is
     * set.
     */
    public long getLoadErrorTimeMillis() {
        if (requestedTimeMillis != null) {
            return System.currentTimeMillis() - requestedTimeMillis;
        }
        return 0L;
    }

    /**
     * Milliseconds since RENDERED; 0 before rendering or after a reset.
     */
    public long getStartErrorTimeMillis() {
        if (renderedTimeMillis != null) {
            return System.currentTimeMillis() - renderedTimeMillis;
        }
        return 0L;
    }

    @NonNull
    public String getCurrentMajorStatus() {
        return currMajorState;
    }

    @NonNull
    public S2SClickHandler getS2sClickHandler() {
        // A per-adapter handler takes precedence; otherwise the SDK-wide handler from GfpSdk
        // properties is returned.
        return s2sClickHandler != null ? s2sClickHandler : GfpSdk.getSdkProperties().getS2sClickHandler();
    }

    public String getAdProviderName() {
        return ad.getAdProviderName();
    }

    /**
     * DESTROYED is saved first, so the final entry reaches the listener and the timeout is
     * cancelled before the listener is dropped.
     */
    public void destroy() {
        saveMajorStateLog("DESTROYED");

        if (viewObserver != null) {
            stopViewObserver();
        }
        viewObserver = null;
        adapterLogListener = null;

        attachObserverContext = null;
        imp1pxObserverContext = null;
        activeImpObserverContext = null;
    }

    public final void startViewObserver(@NonNull View view) {
        if (viewObserver != null) {
            viewObserver.observe(view, attachObserverContext, imp1pxObserverContext, activeImpObserverContext);
        }
    }

    public final void stopViewObserver() {
        if (viewObserver != null) {
            viewObserver.disconnect();
        }
    }

    /**
     * False only while currMajorState is exactly DESTROYED, which is both the initial value and
     * what destroy saves.
     */
    public final boolean isActive() {
        return !currMajorState.equals("DESTROYED");
    }

    public void setAdapterLogListener(@NonNull AdapterLogListener adapterLogListener) {
        this.adapterLogListener = adapterLogListener;
    }

    /**
     * REQUESTED is saved before preRequestAd, so a parameter error still has a requested time for
     * getLoadErrorTimeMillis.
     */
    public final void internalRequestAd() {
        saveMajorStateLog("REQUESTED");
        try {
            preRequestAd();
        } catch (Exception e) {
            adError(GfpError.invoke(GfpErrorType.LOAD_PARAM_ERROR, "GFP_RECEIVED_INVALID_PROPERTY", e.getMessage()));
            // The request ends here, without arming a timeout or calling doRequestAd.
            return;
        }

        // A timeout of 0 or less schedules no deadline.
        if (adInfo.getTimeout() > 0) {
            this.timeoutAction.schedule(adInfo.getTimeout(), this::handleRequestTimeout);
        }

        doRequestAd();
    }
}
