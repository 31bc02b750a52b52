package ads.core.common.data.cache

import com.mopub.nativeads.NativeAd

/** The MoPub native ads loaded per screen (written from its callers). */
class NativeCacheAd : ScreenAdCache<NativeAd>()
