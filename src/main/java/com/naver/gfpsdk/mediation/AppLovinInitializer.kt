/*
 * Initializes the AppLovin SDK through the shared BaseInitializer flow. initialize wraps the
 * context and SDK key in a Request and passes it to requestInitialization. performInitialization,
 * the BaseInitializer hook, casts that request and runs initActual, which applies privacy
 * settings, gets the SDK instance, marks it as MAX-mediated and starts SDK init. The completion
 * callback stores the instance in maxSdk and notifies success, or notifies failure; reset clears
 * the stored instance.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkSettings
import logging.Logger
import core.BaseInitializer
import core.InitializationListener

internal object AppLovinInitializer : BaseInitializer() {

    const val MAX_MEDIATION_PROVIDER = "max"

    @JvmStatic
    internal fun initialize(context: Context, sdkKey: String, callback: InitializationListener) {
        Logger.info(logTag, "Try to initialize sdk key: $sdkKey")
        requestInitialization(Request(context, sdkKey), callback)
    }

    fun initActual(request: Request) {
        // Privacy is applied before getInstance so it is in place ahead of SDK init.
        AppLovinConfigManager.setGlobalPrivacyPolicy(request.context)
        val maxSdk = AppLovinSdk.getInstance(request.sdkKey, request.sdkSettings, request.context)
        maxSdk.setMediationProvider(MAX_MEDIATION_PROVIDER)
        maxSdk.initializeSdk(AppLovinSdk.SdkInitializationListener { configuration -> handleSdkInitialized(maxSdk, configuration) })
    }

    private fun handleSdkInitialized(maxSdk: AppLovinSdk, configuration: AppLovinSdkConfiguration) {
        // Success requires the SDK to report itself initialized; maxSdk is stored before
        // notifySuccess because the banner adapter's onSuccess reads it.
        if (maxSdk.isInitialized) {
            this.maxSdk = maxSdk
            notifySuccess()
        } else {
            notifyFailure()
        }
    }

    override fun reset() {
        super.reset()
        this.maxSdk = null
    }

    internal class Request(
        val context: Context,
        val sdkKey: String
    ) {
        /**
         * Built once per request from that request's context.
         */
        val sdkSettings: AppLovinSdkSettings = AppLovinSdkSettings(context)
    }

    internal var maxSdk: AppLovinSdk? = null

    private val logTag: String = AppLovinInitializer::class.java.simpleName

    override fun performInitialization(request: Any) {
        // The cast throws ClassCastException for anything but a Request; initialize builds one.
        initActual(request as Request)
    }
}
