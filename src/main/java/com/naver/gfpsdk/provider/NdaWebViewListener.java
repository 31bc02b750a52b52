/*
 * Events an NDA web view reports: the ad loaded, the ad muted, a click with its URL, a command
 * delivered as a URI, and errors.
 */
package com.naver.gfpsdk.provider;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.GfpError;

public interface NdaWebViewListener {

    void onAdLoaded();

    void onAdMuted();

    void onAdClicked(@NonNull String clickUrl);

    void onAdCommanded(Uri command);

    void onError(GfpError error);
}
