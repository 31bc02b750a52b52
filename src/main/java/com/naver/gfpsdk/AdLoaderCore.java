/*
 * Drives ad requests through one UnifiedAdApi. The nested builder fills that object with the event
 * listener, per-type options and listeners, timeout, requested ad-type bits and adapter classes,
 * and build() hands the same instance to a new GfpAdLoader. AdLoaderCore starts a load by calling
 * UnifiedAdApi.load with either the stored AdParam or one passed per call, together with the
 * current AdCallListener. It cancels by asking the object's adLoader to stop mediation.
 */
package com.naver.gfpsdk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.provider.internal.Providers;

public class AdLoaderCore {

    public final UnifiedAdApi unifiedAdApi;
    /**
     * Stays null until setAdCallListener is called, and both loadAd variants pass it on as it is.
     * Set it before loading if the request should carry a listener.
     */
    public GfpDedupeManager.AdCallListener adCallListener;

    public AdLoaderCore(@NonNull UnifiedAdApi unifiedAdApi) {
        this.unifiedAdApi = unifiedAdApi;
    }

    /**
     * Cancel requesting ad.
     */
    public void cancel() {
        // When adLoader is null the call does nothing and throws nothing, so cancel can be called
        // before any load.
        if (unifiedAdApi.adLoader != null) {
            unifiedAdApi.adLoader.cancelMediation();
        }
    }

    /**
     * Retrieves the AdParam used in this request.
     *
     * @return a AdParam object
     */
    public AdParam getAdParam() {
        return unifiedAdApi.adParam;
    }

    /**
     * Request a GFP Ad to be loaded.
     */
    public void loadAd() {
        // Uses the AdParam given to the builder's constructor, which is kept in
        // unifiedAdApi.adParam. loadAd(AdParam) below passes its argument instead.
        unifiedAdApi.load(unifiedAdApi.adParam, adCallListener);
    }

    public void setAdCallListener(@NonNull GfpDedupeManager.AdCallListener adCallListener) {
        this.adCallListener = adCallListener;
    }

    public void loadAd(@NonNull AdParam adParam) {
        unifiedAdApi.load(adParam, adCallListener);
    }

    /**
     * Builder base class
     *
     * @param <T> the concrete builder type
     */
    public static abstract class AdLoaderBuilder<T extends AdLoaderBuilder<T>> {

        /**
         * Created once in the constructor and changed by every with* method. build() passes this
         * same instance on.
         */
        public final UnifiedAdApi unifiedAdApi;

        public AdLoaderBuilder(@NonNull Context context, @NonNull AdParam adParam) {
            unifiedAdApi = new UnifiedAdApi(context, adParam);
        }

        /**
         * Return the builder
         */
        public abstract T getBuilder();

        /**
         * Create the ad loader
         */
        public GfpAdLoader build() {
            return new GfpAdLoader(unifiedAdApi);
        }

        /**
         * Set AdEventListener
         */
        public T withAdListener(@NonNull AdEventListener adEventListener) {
            unifiedAdApi.eventListener = adEventListener;
            // Returning getBuilder() rather than this lets chained calls keep the concrete
            // subclass type T.
            return getBuilder();
        }

        /**
         * Set OnBannerAdViewLoadedListener
         */
        public T withBannerAd(@NonNull GfpBannerAd.OnBannerAdViewLoadedListener listener) {
            // Uses options from an empty GfpBannerAdOptions.Builder, then takes the same path as
            // the two-argument overload.
            return withBannerAd(new GfpBannerAdOptions.Builder().build(), listener);
        }

        /**
         * Set GfpBannerAdOptions and OnBannerAdViewLoadedListener
         */
        public T withBannerAd(@NonNull GfpBannerAdOptions options, @NonNull GfpBannerAd.OnBannerAdViewLoadedListener listener) {
            // adTypeFlags uses bit 2 for banner, 4 for native and 8 for native simple. Example:
            // withBannerAd then withNativeAd gives 0|2=2, then 2|4=6. At the native call 6&2
            // equals 2, so the combined adapters are added by whichever of the two calls comes
            // second.
            unifiedAdApi.adTypeFlags |= 2;
            unifiedAdApi.bannerAdOptions = options;
            unifiedAdApi.bannerAdViewLoadedListener = listener;
            // adapterClasses collects the provider adapter classes of every ad type requested so
            // far, and this call only adds to it.
            unifiedAdApi.adapterClasses.addAll(Providers.bannerAdapterClasses);
            // combined adapters are used once both banner and native ads are requested
            if ((unifiedAdApi.adTypeFlags & 4) == 4) {
                unifiedAdApi.adapterClasses.addAll(Providers.combinedAdapterClasses);
            }
            return getBuilder();
        }

        /**
         * Set OnNativeAdLoadedListener
         */
        public T withNativeAd(@NonNull GfpNativeAd.OnNativeAdLoadedListener listener) {
            return withNativeAd(new GfpNativeAdOptions.Builder().build(), listener);
        }

        /**
         * Set GfpNativeAdOptions and OnNativeAdLoadedListener
         */
        public T withNativeAd(
                @NonNull GfpNativeAdOptions options,
                @NonNull GfpNativeAd.OnNativeAdLoadedListener listener
        ) {
            unifiedAdApi.adTypeFlags |= 4;
            unifiedAdApi.nativeAdOptions = options;
            unifiedAdApi.nativeAdLoadedListener = listener;
            unifiedAdApi.adapterClasses.addAll(Providers.nativeAdapterClasses);
            // combined adapters are used once both banner and native ads are requested
            if ((unifiedAdApi.adTypeFlags & 2) == 2) {
                unifiedAdApi.adapterClasses.addAll(Providers.combinedAdapterClasses);
            }
            return getBuilder();
        }

        /**
         * Set OnNativeSimpleAdLoadedListener
         */
        public T withNativeSimpleAd(@NonNull GfpNativeSimpleAd.OnNativeSimpleAdLoadedListener listener) {
            return withNativeSimpleAd(new GfpNativeSimpleAdOptions.Builder().build(), listener);
        }

        /**
         * Set GfpNativeSimpleAdOptions and OnNativeSimpleAdLoadedListener
         */
        public T withNativeSimpleAd(
                @NonNull GfpNativeSimpleAdOptions options,
                @NonNull GfpNativeSimpleAd.OnNativeSimpleAdLoadedListener listener
        ) {
            // Native simple sets bit 8 and never adds the combined adapters, whatever else was
            // requested.
            unifiedAdApi.adTypeFlags |= 8;
            unifiedAdApi.nativeSimpleAdOptions = options;
            unifiedAdApi.nativeSimpleAdLoadedListener = listener;
            unifiedAdApi.adapterClasses.addAll(Providers.nativeSimpleAdapterClasses);
            return getBuilder();
        }

        /**
         * Set ad request timeout
         *
         * @param timeoutMillis milliseconds of timeout
         */
        public T withTimeoutMillis(long timeoutMillis) {
            // Stored as given, with no check here for zero or negative values.
            unifiedAdApi.timeoutMillis = timeoutMillis;
            return getBuilder();
        }
    }
}
