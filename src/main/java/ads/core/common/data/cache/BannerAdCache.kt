package ads.core.common.data.cache

import com.mopub.mobileads.MoPubView

/** The MoPub banners loaded per screen (written from its callers). */
class BannerAdCache : ScreenAdCache<MoPubView>()
