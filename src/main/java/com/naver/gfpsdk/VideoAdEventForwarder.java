/*
 * Bridges a video adapter to the SDK. Setting the listener starts the ad request, and adapter
 * callbacks go to the BaseVideoAd QoE logger and, when a listener exists, to the AdEventListener.
 * Playback callbacks (started, paused, resumed, skipped, completed) reach only the logger, load
 * errors reach only the listener, and state, click, load and start-error events reach both.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.util.StateLogCreator;
import com.naver.gfpsdk.provider.GfpVideoAdAdapter;
import com.naver.gfpsdk.provider.VideoAdMutableParam;
import com.naver.gfpsdk.provider.VideoAdapterListener;

public final class VideoAdEventForwarder extends BaseAdAdapterWrapper<GfpVideoAdAdapter> implements VideoAdapterListener {

    @NonNull
    public final VideoAdMutableParam adMutableParam;
    @NonNull
    public final BaseVideoAd qoeLogger;

    public VideoAdEventForwarder(@NonNull GfpVideoAdAdapter adapter, @NonNull VideoAdMutableParam adMutableParam, @NonNull BaseVideoAd qoeLogger) {
        super(adapter);
        this.adMutableParam = adMutableParam;
        this.qoeLogger = qoeLogger;
    }

    @Override
    public void setListener(@NonNull AdEventListener listener) {
        // The listener is stored and log registration is done before requestAd, so callbacks
        // raised during or right after the request already find a listener.
        super.setListener(listener);
        gfpAdAdapter.requestAd(adMutableParam, this);
    }

    @Override
    public void onStateChanged(@NonNull StateLogCreator.StateLog stateLog) {
        qoeLogger.changedState(stateLog);
        if (listener != null) {
            listener.onStateChanged(stateLog);
        }
    }

    @Override
    public void onAdClicked(@NonNull GfpVideoAdAdapter adapter) {
        qoeLogger.adClicked(adapter.getQoeInfo());
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdCompleted(@NonNull GfpVideoAdAdapter adapter) {
        qoeLogger.adCompleted(adapter.getQoeInfo());
    }

    @Override
    public void onAdLoaded(@NonNull GfpVideoAdAdapter adapter) {
        // The logger first receives the player controller and QoE info, and is then handed to the
        // listener as the loaded GfpAd.
        qoeLogger.successToLoad(adapter.getPlayerController(), adapter.getQoeInfo());
        if (listener != null) {
            listener.onAdLoaded(qoeLogger);
        }
    }

    @Override
    public void onAdPaused(@NonNull GfpVideoAdAdapter adapter) {
        qoeLogger.adPaused(adapter.getQoeInfo());
    }

    @Override
    public void onAdResumed(@NonNull GfpVideoAdAdapter adapter) {
        qoeLogger.adResumed(adapter.getQoeInfo());
    }

    @Override
    public void onAdSkipped(@NonNull GfpVideoAdAdapter adapter) {
        qoeLogger.adSkipped(adapter.getQoeInfo());
    }

    @Override
    public void onAdStarted(@NonNull GfpVideoAdAdapter adapter) {
        qoeLogger.adStarted(adapter.getQoeInfo());
    }

    /**
     * A load failure is not reported to the logger and the GfpError is dropped; the listener gets
     * only the no-argument onAdLoadFailed.
     */
    @Override
    public void onLoadError(@NonNull GfpVideoAdAdapter adapter, @NonNull GfpError error) {
        if (listener != null) {
            listener.onAdLoadFailed();
        }
    }

    @Override
    public void onStartError(@NonNull GfpVideoAdAdapter adapter, @NonNull GfpError error) {
        qoeLogger.adError(error);
        if (listener != null) {
            listener.onAdError(error);
        }
    }
}
