/*
 * Declares one preload call per ad format, each keyed by an ad and a screen name, plus clearing
 * screens and logging a loaded ad. Only the interstitial preload takes an activity, and that
 * activity may be null.
 */
package base.core.ads.mopub.loader

import android.app.Activity
import com.tortario.ads.network.AdService.Ad
import com.tortario.ads.network.ScreenName

/** The older ads module's MoPub ad loader (written from `viewmodel/mopub/MopubLoaderImpl`). */
interface MopubLoader {
    fun preloadInterstitial(ad: Ad, screenName: ScreenName, activity: Activity?)

    fun preloadBanner(ad: Ad, screenName: ScreenName)

    fun preloadReward(ad: Ad, screenName: ScreenName)

    fun preloadNative(ad: Ad, screenName: ScreenName)

    fun clearScreens(screenNames: List<ScreenName>)

    fun logLoadedAd(screenName: ScreenName, ad: Ad)
}
