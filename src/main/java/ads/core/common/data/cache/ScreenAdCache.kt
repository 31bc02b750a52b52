package ads.core.common.data.cache

import com.tortario.ads.network.ScreenName

/** The older ads module's loaded ads, one per screen (the base of its four caches). */
open class ScreenAdCache<T : Any> {
    private val ads = HashMap<ScreenName, T>()

    /** A null ad drops the screen's entry. */
    fun put(screenName: ScreenName, ad: T?) {
        if (ad == null) ads.remove(screenName) else ads[screenName] = ad
    }

    fun get(screenName: ScreenName): T? = ads[screenName]

    fun clear(screenName: ScreenName) {
        ads.remove(screenName)
    }
}
