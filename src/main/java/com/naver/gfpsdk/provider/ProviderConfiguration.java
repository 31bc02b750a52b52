/*
 * Describes one ad provider to the SDK: its type, its SDK version, and one adapter class for each
 * ad format (banner, native, native simple, interstitial, rewarded, video and combined). It can be
 * initialized with or without a media id, and it reports its current initialization state. @Keep
 * stops code shrinking from removing or renaming the interface and its enum.
 */
package com.naver.gfpsdk.provider;

import android.content.Context;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;

@Keep
public interface ProviderConfiguration {

    @NotNull
    ProviderType getProviderType();

    String getSdkVersion();

    Class<? extends GfpBannerAdAdapter> getBannerAdAdapter();

    Class<? extends GfpNativeAdAdapter> getNativeAdAdapter();

    Class<? extends GfpNativeSimpleAdAdapter> getNativeSimpleAdAdapter();

    Class<? extends GfpInterstitialAdAdapter> getInterstitialAdAdapter();

    Class<? extends GfpRewardedAdAdapter> getRewardedAdAdapter();

    Class<? extends GfpVideoAdAdapter> getVideoAdAdapter();

    Class<? extends GfpCombinedAdAdapter> getCombinedAdAdapter();

    /**
     * Overload for callers that have no media id; the other overload also takes one.
     */
    void initialize(@NotNull Context context);

    void initialize(
            @NotNull Context context,
            @NotNull String mediaId
    );

    /**
     * Returns one of the four InitializationStatus states below, including the state for providers
     * that do not support initialization.
     */
    @NotNull
    InitializationStatus getCurrentInitializationStatus();

    @Keep
    enum InitializationStatus {
        /**
         * Provider initialization has not been executed.
         */
        NOT_INITIALIZE_YET,
        /**
         * Provider initialization is currently in progress.
         */
        INITIALIZING,
        /**
         * Provider initialization has completed.
         */
        INITIALIZED,
        /**
         * Provider initialization is not supported.
         */
        NOT_SUPPORT_INITIALIZATION
    }
}
