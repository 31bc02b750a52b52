/*
 * Sets InitAd's flag once the AdMob SDK reports that its initialization is complete.
 */
package app.ads.listener

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.tortario.ads.init.InitAd

/** Marks AdMob started for `init/InitAd.initMobileAds` (written from its caller). */
class MobileAdsInitListener(private val initAd: InitAd) : OnInitializationCompleteListener {
    /**
     * The per-adapter statuses in status are not read; the flag is set whatever they report.
     */
    override fun onInitializationComplete(status: InitializationStatus) {
        initAd.mobileAdsInitialized = true
    }
}
