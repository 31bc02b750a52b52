/*
 * Final listener implementation whose methods are final too, so subclasses cannot change them.
 * Every callback returns without doing anything except onAdMuted, which hands this adapter to
 * NdaWebViewListenerHelper.registerListener.
 */
package com.naver.gfpsdk.provider;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.GfpError;

public final class NdaWebViewListenerAdapter implements NdaWebViewListener {

    @Override
    public final void onAdLoaded() {
    }

    @Override
    public final void onAdMuted() {
        NdaWebViewListenerHelper.registerListener(this);
    }

    @Override
    public final void onAdClicked(@NonNull String clickUrl) {
    }

    @Override
    public final void onAdCommanded(Uri command) {
    }

    @Override
    public final void onError(GfpError error) {
    }

}
