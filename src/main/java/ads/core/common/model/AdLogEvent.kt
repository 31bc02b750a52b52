package ads.core.common.model

import ads.core.common.data.AdNetwork
import com.google.android.gms.ads.ResponseInfo
import com.tortario.ads.network.AdService
import com.tortario.ads.network.ScreenName

/** One ad result the older ads module reports through `usecase/AdViewUseCase` (written from its callers). */
data class AdLogEvent(
    val isSuccess: Boolean,
    val screenName: ScreenName,
    val ad: AdService.Ad?,
    val adNetwork: AdNetwork? = null,
    val reason: String? = null,
    val responseInfo: ResponseInfo? = null,
    val defaultErrorCode: String? = null
) {
    val adUnitId: String? get() = ad?.mediationToken
    val adType: String? get() = ad?.mediation
}
