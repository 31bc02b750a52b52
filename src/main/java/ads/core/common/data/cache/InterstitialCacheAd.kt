package ads.core.common.data.cache

import com.mopub.mobileads.MoPubInterstitial

/** The MoPub interstitials loaded per screen (written from its callers). */
class InterstitialCacheAd : ScreenAdCache<MoPubInterstitial>()
