/*
 * Base for per-network provider setup. Subclasses initialize their SDK, report its initialization
 * status, and name the adapter class for each ad format, where any of these may be null.
 * providerData supplies the init place id, and blank ids count as missing. onEmptyInitPlaceId
 * reports that missing-id case to the listener and to the log.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import com.naver.gfpsdk.internal.SignalProviders
import logging.Logger as AdLog

abstract class ProviderConfiguration {
    var providerData: SignalProviders.SignalProvider? = null
    interface InitializationListener {
        fun onInitializationSucceeded()
        fun onInitializationFailed(error: String)
    }

    enum class InitializationStatus {
        NOT_INITIALIZE_YET,
        INITIALIZING,
        INITIALIZED,
        NOT_SUPPORT_INITIALIZATION,
    }

    /**
     * The listener is optional and defaults to null.
     */
    abstract fun initialize(context: Context, initializationListener: InitializationListener? = null)

    abstract fun getCurrentInitializationStatus(): InitializationStatus

    abstract fun getBannerAdAdapter(): Class<out GfpBannerAdAdapter>?

    abstract fun getInterstitialAdAdapter(): Class<out GfpInterstitialAdAdapter>?

    abstract fun getRewardedAdAdapter(): Class<out GfpRewardedAdAdapter>?

    abstract fun getNativeAdAdapter(): Class<out GfpNativeAdAdapter>?

    abstract fun getNativeSimpleAdAdapter(): Class<out GfpNativeSimpleAdAdapter>?

    abstract fun getVideoAdAdapter(): Class<out GfpVideoAdAdapter>?

    abstract fun getCombinedAdAdapter(): Class<out GfpCombinedAdAdapter>?

    abstract fun getSdkVersion(): String?

    abstract fun getProviderType(): ProviderType

    fun getInitPlaceId(): String? {
        // Returns null when providerData is null or the id is empty or blank, so "  " becomes
        // null.
        return providerData?.initPlaceId?.ifBlank { null }
    }

    fun onEmptyInitPlaceId(initializationListener: InitializationListener?) {
        // For example, a provider type named X yields "Failed to initialize X SDK due to empty
        // InitPlaceId."
        val errorString = "Failed to initialize ${getProviderType().name} SDK due to empty InitPlaceId."
        // The listener is notified before the error is logged under the subclass's simple name.
        initializationListener?.onInitializationFailed(errorString)
        AdLog.e(this.javaClass.simpleName, errorString)
    }
}
