package ads.core.common.data.cache

import com.mopub.mobileads.MoPubRewardedAds

/** The MoPub rewarded ads (the SDK's rewarded-ad object) loaded per screen (written from its callers). */
class RewardCacheAd : ScreenAdCache<MoPubRewardedAds>()
