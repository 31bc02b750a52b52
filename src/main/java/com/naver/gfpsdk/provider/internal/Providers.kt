/*
 * Builds one set of provider configurations the first time the object is used, by creating an
 * instance of each class name that CategoryChipClickListener supplies, and then sorts each
 * configuration's adapter classes into one public set per ad format. Adapter classes are kept only
 * if they carry the Provider annotation. Both initialize methods hold one lock, so configuration
 * initialization calls never overlap. A separate Bundle of string extra parameters is guarded by
 * its own lock, and readers always get a copy of it.
 */
package com.naver.gfpsdk.provider.internal

import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import com.naver.gfpsdk.internal.GfpLogger
import com.naver.gfpsdk.internal.services.initialization.InitializationResponse
import com.naver.gfpsdk.provider.GfpAdAdapter
import com.naver.gfpsdk.provider.GfpBannerAdAdapter
import com.naver.gfpsdk.provider.GfpCombinedAdAdapter
import com.naver.gfpsdk.provider.GfpInterstitialAdAdapter
import com.naver.gfpsdk.provider.GfpNativeAdAdapter
import com.naver.gfpsdk.provider.GfpNativeSimpleAdAdapter
import com.naver.gfpsdk.provider.GfpRewardedAdAdapter
import com.naver.gfpsdk.provider.GfpVideoAdAdapter
import com.naver.gfpsdk.provider.Provider
import com.naver.gfpsdk.provider.ProviderConfiguration
import com.naver.gfpsdk.provider.ProviderType
import registry.CategoryChipClickListener
import app.util2.ExtraParameters

@Keep
object Providers {
    private val LOG_TAG = Providers::class.java.simpleName
    private val extraParameters = ExtraParameters()
    /**
     * Held by both initialize methods, so a full initialization and a response-driven one run one
     * after the other and never interleave.
     */
    private val initializeLock = Any()
    @JvmField
    val providerConfigurations: Set<ProviderConfiguration>
    @JvmField
    val bannerAdapterClasses: MutableSet<Class<out GfpBannerAdAdapter?>?>
    @JvmField
    val videoAdapterClasses: MutableSet<Class<out GfpVideoAdAdapter?>?>
    @JvmField
    val nativeAdapterClasses: MutableSet<Class<out GfpNativeAdAdapter?>?>
    @JvmField
    val combinedAdapterClasses: MutableSet<Class<out GfpCombinedAdAdapter?>?>
    @JvmField
    val nativeSimpleAdapterClasses: MutableSet<Class<out GfpNativeSimpleAdAdapter?>?>
    @JvmField
    val rewardedAdapterClasses: MutableSet<Class<out GfpRewardedAdAdapter?>?>
    @JvmField
    val interstitialAdapterClasses: MutableSet<Class<out GfpInterstitialAdAdapter?>?>

    /**
     * T ties the class type to the element type of the set. A null class, or one without the
     * Provider annotation, is skipped. Any throwable raised while reading the annotation is logged
     * as a warning, using its message or else its toString, so one broken adapter does not stop
     * the rest from loading.
     */
    private fun <T : Class<out GfpAdAdapter?>?> addAdapterClasses(
        adapterClass: T,
        set: MutableSet<T>,
    ) {
        try {
            if (adapterClass != null && adapterClass.getAnnotation(Provider::class.java) != null) {
                set.add(adapterClass)
            }
        } catch (throwable: Throwable) {
            GfpLogger.w(LOG_TAG, throwable.message ?: throwable.toString())
        }
    }

    @JvmStatic
    fun addExtraParameter(key: String, value: String) {
        // Bundle.putString replaces any earlier value under the same key, so the last call for a
        // key wins.
        synchronized(extraParameters) { extraParameters.bundle.putString(key, value) }
    }

    @JvmStatic
    fun getExtraParameters(): Bundle {
        // The copy is taken under the same lock, so callers cannot change the shared Bundle and do
        // not see writes made later.
        return synchronized(extraParameters) { Bundle(extraParameters.bundle) }
    }

    @JvmStatic
    fun initialize(context: Context) {
        synchronized(initializeLock) {
            for (configuration in providerConfigurations) {
                configuration.initialize(context)
            }
        }
    }

    /**
     * For each provider in the response, this uses the first configuration whose providerType
     * equals ProviderType.valueOf of the provider's type. A provider with an empty type matches
     * nothing, because the isNotEmpty check comes before valueOf. A provider with no matching
     * configuration is skipped.
     */
    @JvmStatic
    fun initializeWithInitPlaceId(
        context: Context,
        providers: List<InitializationResponse.Provider>,
    ) {
        synchronized(initializeLock) {
            for (provider in providers) {
                val providerConfiguration: ProviderConfiguration? =
                    providerConfigurations.find { configuration ->
                        provider.type.isNotEmpty() &&
                            ProviderType.valueOf(provider.type) == configuration.providerType
                    }
                providerConfiguration?.initialize(context, provider.initPlaceId)
            }
        }
    }

    const val FAN_BIDDER_TOKEN_KEY = "FAN_BIDDER_TOKEN"

    /**
     * The order matters here. The configurations must exist before the loop runs, and every
     * adapter set must be created before addAdapterClasses writes to it.
     */
    init {
        providerConfigurations =
            CategoryChipClickListener.getProviderConfigurationClassNames()
                .mapNotNull {
                    try {
                        Class.forName(it).newInstance() as ProviderConfiguration
                    } catch (exception: Exception) {
                        GfpLogger.w(LOG_TAG, "Failed to instantiate a ProviderConfiguration.")
                        null
                    }
                }
                .toSet()
        bannerAdapterClasses = mutableSetOf()
        videoAdapterClasses = mutableSetOf()
        nativeAdapterClasses = mutableSetOf()
        combinedAdapterClasses = mutableSetOf()
        nativeSimpleAdapterClasses = mutableSetOf()
        rewardedAdapterClasses = mutableSetOf()
        interstitialAdapterClasses = mutableSetOf()
        for (configuration in providerConfigurations) {
            addAdapterClasses(configuration.bannerAdAdapter, bannerAdapterClasses)
            addAdapterClasses(configuration.videoAdAdapter, videoAdapterClasses)
            addAdapterClasses(configuration.nativeAdAdapter, nativeAdapterClasses)
            addAdapterClasses(configuration.combinedAdAdapter, combinedAdapterClasses)
            addAdapterClasses(configuration.nativeSimpleAdAdapter, nativeSimpleAdapterClasses)
            addAdapterClasses(configuration.rewardedAdAdapter, rewardedAdapterClasses)
            addAdapterClasses(configuration.interstitialAdAdapter, interstitialAdapterClasses)
        }
    }
}
