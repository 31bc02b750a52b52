/*
 * Native ad handle given to the app. Its content getters read from a NativeNormalApi that a relay
 * sets after loading. Provider name, response info and destroy are delegated to the mediator it
 * was built with. Before api is set, each content getter returns null and the ad counts as
 * invalidated.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.services.adcall.RenderType;
import com.naver.gfpsdk.provider.NativeNormalApi;

public final class NativeAdImpl extends GfpNativeAd {

    public final AdParam adParam;
    public final GfpAdRequestCallback mediator;
    /**
     * Filled by CombinedAdapterRelay when the native outcome loads, and read by every content
     * getter.
     */
    public NativeNormalApi api;

    public NativeAdImpl(@NonNull AdParam adParam, @NonNull GfpAdRequestCallback mediator) {
        this.adParam = adParam;
        this.mediator = mediator;
    }

    @Override
    public final void destroy() {
        // Destroying cancels mediation on the shared mediator and leaves api as it is.
        mediator.cancelMediation();
    }

    @Override
    public final AdParam getAdParam() {
        return adParam;
    }

    @Override
    public final String getAdProviderName() {
        // This reads the provider name from the mediator's helper, so it reflects whichever
        // adapter mediation has reached.
        return mediator.mediatorHelper.getAdProviderName();
    }

    @Override
    public final String getAdvertiserName() {
        return api != null ? api.getAdvertiserName() : null;
    }

    @Override
    public final String getBody() {
        return api != null ? api.getBody() : null;
    }

    @Override
    public final String getCallToAction() {
        return api != null ? api.getCallToAction() : null;
    }

    @Override
    public final Image getIcon() {
        return api != null ? api.getIcon() : null;
    }

    @Override
    public final Image getImage() {
        return api != null ? api.getImage() : null;
    }

    @Override
    public final RenderType getRenderType() {
        return api != null ? api.getRenderType() : null;
    }

    @Override
    public final GfpResponseInfo getResponseInfo() {
        return mediator.getResponseInfo();
    }

    @Override
    public final String getSocialContext() {
        return api != null ? api.getSocialContext() : null;
    }

    @Override
    public final String getTitle() {
        return api != null ? api.getTitle() : null;
    }

    @Override
    public final boolean isAdInvalidated() {
        // Example: a null api gives true, and a set api gives whatever that api reports.
        return api == null || api.isAdInvalidated();
    }

    @Override
    public final NativeNormalApi getApi() {
        return api;
    }
}
