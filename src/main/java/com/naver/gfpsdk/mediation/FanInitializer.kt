/*
 * Initializes the ad SDK once through BaseInitializer. initialize applies test mode before it
 * delegates to the base class, and initActual starts SDK initialization with this object as the
 * listener. onInitialized applies test mode again and reports success or failure back to the base
 * class.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds
import core.BaseInitializer
import core.InitializationListener

object FanInitializer : BaseInitializer<FanInitializer.Request>(), AudienceNetworkAds.InitListener {
    class Request(
        val context: Context
    )

    /**
     * Lets callers pass a plain Context, which is wrapped in a Request.
     */
    @JvmStatic
    internal fun initialize(context: Context, listener: InitializationListener) {
        initialize(Request(context), listener)
    }

    override fun initialize(request: Request, listener: InitializationListener) {
        AdSettings.setTestMode(FanUtils.isTestMode())
        super.initialize(request, listener)
    }

    override fun initActual(request: Request) {
        AudienceNetworkAds
            .buildInitSettings(request.context)
            .withInitListener(this)
            .initialize()

        // Integration errors are switched to callback mode right after initialization has been
        // started.
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE)
    }

    override fun onInitialized(initResult: AudienceNetworkAds.InitResult?) {
        AdSettings.setTestMode(FanUtils.isTestMode())
        // A null result counts as failure. The exception message joins getName() with the SDK
        // message, which reads "null" when the result is missing.
        if (initResult?.isSuccess == true) {
            onInitializeSuccess()
        } else {
            onInitializeFailure(IllegalStateException("${getName()} ${initResult?.message}"))
        }
    }
}
