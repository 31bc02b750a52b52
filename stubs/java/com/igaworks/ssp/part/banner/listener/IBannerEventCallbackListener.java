package com.igaworks.ssp.part.banner.listener;

import com.igaworks.ssp.SSPErrorCode;

/** Stand-in for the AdPopcorn SSP SDK (not served by Maven): banner load and click callbacks. */
public interface IBannerEventCallbackListener {
    void OnBannerAdReceiveSuccess();

    void OnBannerAdReceiveFailed(SSPErrorCode sspErrorCode);

    void OnBannerAdClicked();
}
