/*
 * Follows the same pattern for the simple native format. Image and invalidation come from a
 * NativeSimpleApi set after construction, and everything else comes from the mediator.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.provider.NativeSimpleApi;

public final class NativeSimpleAdImpl extends GfpNativeSimpleAd {

    public final AdParam adParam;
    public final GfpAdRequestCallback mediator;
    public NativeSimpleApi api;

    public NativeSimpleAdImpl(AdParam adParam, @NonNull GfpAdRequestCallback mediator) {
        this.adParam = adParam;
        this.mediator = mediator;
    }

    @Override
    public final void destroy() {
        mediator.cancelMediation();
    }

    @Override
    public final AdParam getAdParam() {
        return adParam;
    }

    @Override
    public final String getAdProviderName() {
        return mediator.mediatorHelper.getAdProviderName();
    }

    @Override
    public final Image getImage() {
        return api != null ? api.getImage() : null;
    }

    @Override
    public final GfpResponseInfo getResponseInfo() {
        return mediator.getResponseInfo();
    }

    @Override
    public final boolean isAdInvalidated() {
        // Returns true while api is still null, so an ad that has not loaded reads as invalidated.
        return api == null || api.isAdInvalidated();
    }

    @Override
    public final NativeSimpleApi getApi() {
        return api;
    }
}
