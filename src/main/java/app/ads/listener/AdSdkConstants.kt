package app.ads.listener

import com.applovin.sdk.AppLovinSdk
import timber.log.Timber

/** What `init/MopubInitListener` starts AppLovin with (written from its caller). */
object AdSdkConstants {
    val APPLOVIN_INIT_CONFIGURATION = AppLovinSdk.SdkInitializationListener { Timber.d("AppLovin initialized") }
}
