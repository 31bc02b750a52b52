package com.igaworks.ssp.part.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.BannerAnimType;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener;

/**
 * Stand-in for the AdPopcorn SSP SDK's banner view (not served by Maven). No ad network is
 * reached: every load ends, on the main thread after the current message, in
 * OnBannerAdReceiveFailed with NO_AD, so the app takes its own no-ad path. A load stopped before
 * that reports nothing.
 */
public class AdPopcornSSPBannerAd extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String placementId;
    private AdSize adSize = AdSize.BANNER_320x50;
    private BannerAnimType bannerAnimType = BannerAnimType.NONE;
    private IBannerEventCallbackListener listener;

    public AdPopcornSSPBannerAd(Context context) {
        super(context);
    }

    public AdPopcornSSPBannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setBannerAnimType(BannerAnimType bannerAnimType) {
        this.bannerAnimType = bannerAnimType;
    }

    public void setBannerEventCallbackListener(IBannerEventCallbackListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.removeCallbacksAndMessages(null);
        handler.post(() -> {
            if (listener != null) {
                listener.OnBannerAdReceiveFailed(
                        new SSPErrorCode(SSPErrorCode.NO_AD, "No ad for placement " + placementId));
            }
        });
    }

    public void stopAd() {
        handler.removeCallbacksAndMessages(null);
    }
}
