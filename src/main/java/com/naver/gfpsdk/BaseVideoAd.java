/*
 * Base class for video ad objects. It places its own full-size layout inside a host container. It
 * starts mediation through a VideoAdLoader and gets the outcome back through successToLoad,
 * failedToLoad and the ad* methods. After a successful load, the stored AdVideoPlayerController
 * serves the playback and overlay commands; each of those does nothing but skip or log while no
 * controller is held. Each event goes first to the ad listener and then to the QoE listener, and
 * the log callbacks go to the state-log and event-URL listeners. Subclasses supply the properties
 * setter and the mutable parameters that mediation receives.
 */
package com.naver.gfpsdk;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.gfpsdk.internal.GfpLogger;
import com.naver.gfpsdk.internal.util.StateLogCreator;
import com.naver.gfpsdk.provider.AdVideoPlayer;
import com.naver.gfpsdk.provider.AdVideoPlayerController;
import com.naver.gfpsdk.provider.VideoAdMutableParam;
import com.naver.gfpsdk.provider.internal.Providers;

import app.camera.support.MultiListener;

public abstract class BaseVideoAd implements GfpVideoAd {
    private static final String LOG_TAG = "n";

    @NonNull
    public final Context context;
    /**
     * Layout created in the constructor; setAdContainer moves this one view between hosts.
     */
    public final FrameLayout uiContainer;

    @NonNull
    public AdParam adParam;

    /**
     * Defaults to PRE_ROLL; the six-argument constructor can override it, and getVideoAdOptions
     * copies it into the options on every call.
     */
    public LinearAdType linearAdType = LinearAdType.PRE_ROLL;

    @Nullable
    public GfpVideoAdOptions videoAdOptions;
    /**
     * Set only by the six-argument constructor and read back through getTimeOffsetMillis.
     */
    public long playTimeOffsetMillis;
    public long timeoutMillis;

    @NonNull
    public final AdVideoPlayer adVideoPlayer;

    /**
     * Host that uiContainer is attached to; it starts as the constructor's container and becomes
     * null after setAdContainer(null).
     */
    @Nullable
    public FrameLayout adContainer;

    @Nullable
    public VideoAdListener adListener;

    @Nullable
    public GfpVideoAdQoeListener qoeListener;

    /**
     * Set by successToLoad and cleared by destroy; every playback method checks it for null before
     * delegating.
     */
    @Nullable
    public AdVideoPlayerController videoPlayerController;

    @Nullable
    public GfpVideoAdQoeInfo adQoeInfo;

    /**
     * Copied from the controller in successToLoad; showNonLinearAd and getNonLinearAdInfo read it.
     */
    @Nullable
    public NonLinearAdInfo nonLinearAdInfo;

    /**
     * Must be a MultiListener whose target is an AdScheduler.ScheduledAd, because start casts it
     * to both types.
     */
    @Nullable
    public StartListener startListener;

    @Nullable
    public logging.StateLogListener stateLogListener;

    @Nullable
    public logging.EventUrlLogListener eventUrlLogListener;

    /**
     * A fresh loader is created by each loadAd; it answers getAdProviderName and getResponseInfo
     * and is null before the first load.
     */
    @Nullable
    public VideoAdLoader adMediator;

    public long noticeDurationMillis;

    public BaseVideoAd(@NonNull Context context,
                @NonNull AdParam adParam,
                @NonNull AdVideoPlayer adVideoPlayer,
                @NonNull FrameLayout uiContainer
    ) {
        this.context = context;
        this.adParam = adParam;
        this.adVideoPlayer = adVideoPlayer;
        // The caller's container becomes the host, while the uiContainer field gets the new child
        // layout built on the next line.
        this.adContainer = uiContainer;
        this.uiContainer = new FrameLayout(context);
        // -1, -1 are MATCH_PARENT for width and height and 16 is Gravity.CENTER_VERTICAL, so the
        // layout fills the host and is centred vertically.
        this.adContainer.addView(this.uiContainer, new FrameLayout.LayoutParams(-1, -1, 16));
    }

    public BaseVideoAd(
        @NonNull Context context,
        @NonNull AdParam adParam,
        @NonNull AdVideoPlayer adVideoPlayer,
        @NonNull FrameLayout uiContainer,
        @NonNull LinearAdType type,
        long offsetMillis
    ) {
        // The four-argument setup runs first, so the layout is already attached when the ad type
        // and offset are applied.
        this(context, adParam, adVideoPlayer, uiContainer);
        this.linearAdType = type;
        this.playTimeOffsetMillis = offsetMillis;
    }

    public abstract void setGfpVideoProperties(GfpVideoProperties properties);

    @NonNull
    public abstract VideoAdMutableParam getMutableParam();

    public void loadAd() {
        // Cancels any mediation left from an earlier call and drops the old controller before a
        // new loader replaces adMediator.
        destroy();
        adMediator = new VideoAdLoader(context, adParam, this);
        // The loader gets this object as its callback and works through the registered video
        // adapter classes with the subclass's current mutable parameters.
        this.adMediator.startMediation(Providers.videoAdapterClasses, getMutableParam());
    }

    public void destroy() {
        if (adMediator != null) {
            // Cancels the loader but keeps the reference, so getAdProviderName and getResponseInfo
            // still answer after destroy.
            adMediator.cancelMediation();
        }

        if (videoPlayerController != null) {
            // Clearing the controller turns every later playback call into a no-op until the next
            // successful load.
            videoPlayerController = null;
        }
    }

    @Override
    public void pause() {
        if (videoPlayerController != null) {
            videoPlayerController.pause();
        }
    }

    @Override
    public void resume() {
        if (videoPlayerController != null) {
            videoPlayerController.resume();
        }
    }

    @Override
    public void skip() {
        if (videoPlayerController != null) {
            videoPlayerController.skip();
        }
    }

    @Override
    public void clickVideoAd() {
        if (videoPlayerController != null) {
            videoPlayerController.clickVideoAd();
        }
    }

    @Override
    public void start(boolean start) {
        // Notify the scheduled ad wrapped by the start listener before starting playback.
        if (startListener != null) {
            // Throws ClassCastException if the listener is not a MultiListener or its target is
            // not a ScheduledAd; the flag is passed on even when playback will not start.
            AdScheduler.ScheduledAd.setCompleted((AdScheduler.ScheduledAd) ((MultiListener) startListener).target, start);
        }

        // Playback needs both a loaded controller and start true; for example, start(false) after
        // a load still marks the scheduled ad but only logs here.
        if (videoPlayerController != null && start) {
            videoPlayerController.start();
        } else {
            GfpLogger.d(
                    LOG_TAG,
                    "start - 'videoPlayerController != null' is " + (videoPlayerController != null) + ", enabled = " + start
            );
        }
    }

    @Override
    public void showOverlayUi() {
        if (videoPlayerController != null) {
            videoPlayerController.showOverlayUi();
        }
    }

    @Override
    public void hideOverlayUi() {
        if (videoPlayerController != null) {
            videoPlayerController.hideOverlayUi();
        }
    }

    @Override
    public void showNonLinearAd(@NonNull GfpNonLinearAdView.ContainerType type) {
        // Returns with a warning rather than an exception when no load has supplied non-linear
        // info, or when that info has no view.
        if (nonLinearAdInfo == null) {
            GfpLogger.w(LOG_TAG, "nonLinearAdInfo is null.");
            return;
        }

        GfpNonLinearAdView view = nonLinearAdInfo.getView();
        if (view == null) {
            GfpLogger.w(LOG_TAG, "GfpNonLinearAdView is null.");
            return;
        }

        view.show(type);
    }

    @Override
    public String getAdProviderName() {
        // Null before loadAd; after that the loader's helper reports the provider name.
        if (adMediator == null) {
            return null;
        }

        return adMediator.mediatorHelper.getProviderName();
    }

    @Nullable
    @Override
    public GfpResponseInfo getResponseInfo() {
        return (adMediator != null) ? adMediator.getResponseInfo() : null;
    }

    @Override
    public long getTimeOffsetMillis() {
        return playTimeOffsetMillis;
    }

    @Nullable
    @Override
    public VideoMediaInfo getVideoMediaInfo() {
        return (videoPlayerController != null) ? videoPlayerController.getVideoMediaInfo() : null;
    }

    @Override
    public NonLinearAdInfo getNonLinearAdInfo() {
        return nonLinearAdInfo;
    }

    @Nullable
    @Override
    public String getLoudnessInfo() {
        return (videoPlayerController != null) ? videoPlayerController.getLoudnessInfo() : null;
    }

    @Override
    public long getNoticeDurationMillis() {
        return noticeDurationMillis;
    }

    @Nullable
    @Override
    public GfpVideoAdQoeInfo getAdQoeInfo() {
        return adQoeInfo;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    @NonNull
    public GfpVideoAdOptions getVideoAdOptions() {
        // Created on first use, so this getter never returns null.
        if (videoAdOptions == null) {
            videoAdOptions = new GfpVideoAdOptions();
        }

        // The stored linearAdType overwrites whatever the options held, including options passed
        // to setVideoAdOptions.
        videoAdOptions.setLinearAdType(linearAdType);

        return videoAdOptions;
    }

    @Override
    public AdParam getAdParam() {
        return adParam;
    }

    public void setVideoAdOptions(GfpVideoAdOptions options) {
        this.videoAdOptions = options;
    }

    public void setAdListener(@Nullable VideoAdListener adListener) {
        this.adListener = adListener;
    }

    public void setQoeListener(@Nullable GfpVideoAdQoeListener qoeListener) {
        this.qoeListener = qoeListener;
    }

    public void setOnStartListener(@NonNull StartListener startListener) {
        this.startListener = startListener;
    }

    public void setStateLogListener(@Nullable logging.StateLogListener stateLogListener) {
        this.stateLogListener = stateLogListener;
    }

    public void setEventUrlLogListener(@Nullable logging.EventUrlLogListener eventUrlLogListener) {
        this.eventUrlLogListener = eventUrlLogListener;
    }

    public void setAdContainer(@Nullable FrameLayout adContainer) {
        // The same container, including null to null, returns at once and skips a needless remove
        // and re-add.
        if (this.adContainer == adContainer) {
            return;
        }

        if (this.adContainer != null) {
            // Detaches from the old host first, because a view can have only one parent and
            // addView throws if the child is still attached elsewhere.
            this.adContainer.removeView(uiContainer);
        }
        this.adContainer = adContainer;

        // With a null container the layout stays detached until another host is set.
        if (adContainer != null) {
            adContainer.addView(uiContainer, new FrameLayout.LayoutParams(-1, -1, 16));
        }
    }

    public void setNoticeDurationMillis(long duration) {
        this.noticeDurationMillis = duration;
    }

    public void setAdParam(@NonNull AdParam adParam) {
        this.adParam = adParam;
    }

    public void changedState(StateLogCreator.StateLog state) {
        // The state argument is not passed on; the listener only learns that a state was logged.
        if (stateLogListener != null) {
            stateLogListener.onStateLogged();
        }
    }

    public void successToLog(String type) {
        // The type, and the reason in failedToLog, are not passed on; only success or failure
        // reaches the listener.
        if (eventUrlLogListener != null) {
            eventUrlLogListener.onSuccess();
        }
    }

    public void failedToLog(String type, String reason) {
        if (eventUrlLogListener != null) {
            eventUrlLogListener.onFailure();
        }
    }

    public void successToLoad(AdVideoPlayerController controller, GfpVideoAdQoeInfo qoeInfo) {
        GfpLogger.d(LOG_TAG, "successToLoad");
        // Stored even when null; in that case nonLinearAdInfo keeps its earlier value.
        videoPlayerController = controller;
        if (controller != null) {
            nonLinearAdInfo = controller.getNonLinearAdInfo();
        }

        // A null qoeInfo keeps the previous QoE info, but the QoE listener below still receives
        // the null.
        if (qoeInfo != null) {
            adQoeInfo = qoeInfo;
        }

        // The ad listener is told before the QoE listener, the same order every event method here
        // uses.
        if (adListener != null) {
            adListener.onAdLoaded(this);
        }

        if (qoeListener != null) {
            qoeListener.onAdLoaded(qoeInfo);
        }
    }

    public void failedToLoad(GfpError error) {
        // Reading the error's fields for the log means a null error throws before any listener is
        // notified.
        GfpLogger.e(LOG_TAG, "failedToLoad: code[%d] subCode[%s] message[%s]", error.getErrorCode(), error.getErrorSubCode(), error.getErrorMessage());

        if (adListener != null) {
            adListener.onError(this, error);
        }

        if (qoeListener != null) {
            qoeListener.onError(error);
        }
    }

    public void adError(GfpError error) {
        // Reported exactly like a load failure, under a different log message.
        GfpLogger.e(LOG_TAG, "adError: code[%d] subCode[%s] message[%s]", error.getErrorCode(), error.getErrorSubCode(), error.getErrorMessage());
        if (adListener != null) {
            adListener.onError(this, error);
        }

        if (qoeListener != null) {
            qoeListener.onError(error);
        }
    }

    public void adStarted(GfpVideoAdQoeInfo qoeInfo) {
        GfpLogger.d(LOG_TAG, "adStarted");
        if (adListener != null) {
            adListener.onAdStarted(this);
        }

        if (qoeListener != null) {
            qoeListener.onAdStarted(qoeInfo);
        }
    }

    public void adClicked(GfpVideoAdQoeInfo qoeInfo) {
        GfpLogger.d(LOG_TAG, "adClicked");
        if (adListener != null) {
            adListener.onAdClicked(this);
        }

        if (qoeListener != null) {
            qoeListener.onAdClicked(qoeInfo);
        }
    }

    public void adCompleted(GfpVideoAdQoeInfo qoeInfo) {
        GfpLogger.d(LOG_TAG, "adCompleted");
        if (adListener != null) {
            adListener.onAdCompleted(this);
        }

        if (qoeListener != null) {
            qoeListener.onAdCompleted(qoeInfo);
        }
    }

    public void adSkipped(GfpVideoAdQoeInfo qoeInfo) {
        GfpLogger.d(LOG_TAG, "adSkipped");
        // Skip, pause and resume go only to the QoE listener; the ad listener gets no call for
        // them.
        if (qoeListener != null) {
            qoeListener.onAdSkipped(qoeInfo);
        }
    }

    public void adPaused(GfpVideoAdQoeInfo qoeInfo) {
        GfpLogger.d(LOG_TAG, "adPaused");
        if (qoeListener != null) {
            qoeListener.onAdPaused(qoeInfo);
        }
    }

    public void adResumed(GfpVideoAdQoeInfo qoeInfo) {
        GfpLogger.d(LOG_TAG, "adResumed");
        if (qoeListener != null) {
            qoeListener.onAdResumed(qoeInfo);
        }
    }

    /**
     * Marker type with no methods; start also requires the instance to be a MultiListener.
     */
    public interface StartListener {
    }
}
