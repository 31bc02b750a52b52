package com.igaworks.ssp.part.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.igaworks.ssp.CustomAdType;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.custom.listener.ICustomAdListener;

/**
 * Stand-in for the AdPopcorn SSP SDK's custom ad (not served by Maven), whose data a web page draws itself. No ad
 * network is reached: every load ends, on the main thread after the current message, in OnCustomAdReceiveFailed with
 * NO_AD, so the app takes its own no-ad path. With no ad filled there is no click or impression to report.
 */
public class AdPopcornSSPCustomAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String placementId;
    private CustomAdType adType;
    private ICustomAdListener listener;

    public AdPopcornSSPCustomAd(Context context) {
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setAdType(CustomAdType adType) {
        this.adType = adType;
    }

    public void setCustomAdEventCallbackListener(ICustomAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (listener != null) {
                listener.OnCustomAdReceiveFailed(null,
                        new SSPErrorCode(SSPErrorCode.NO_AD, "No " + adType + " ad for placement " + placementId));
            }
        });
    }

    public void reportClick() {
    }

    public void reportImpression() {
    }
}
