/*
 * Pairs an ad supply with the screen it is shown on and an optional origin string, and builds
 * AdReport values from the supply's primary ad. mediationKey is recomputed from the supply on each
 * access, not stored. Parcelling writes the supply first, then the screen enum by name, then from.
 */
package com.tortario.qanda.advertisement.model

import android.os.Parcel
import android.os.Parcelable
import com.tortario.qanda.domain.advertisement.common.model.AdReport
import com.tortario.qanda.domain.advertisement.common.model.MediationKey
import com.tortario.qanda.domain.advertisement.common.model.ScreenName

data class AdScreen(
    val adSupply: AdSupplyParcel,
    val screenName: ScreenName,
    val from: String?
) : Parcelable {

    val mediationKey: MediationKey?
        get() = adSupply.resolveMediationKey()

    /**
     * Report ids always come from adSupply.ad, never the waterfall ad, with numeric ids turned
     * into strings; e.g. adGroupId 12 becomes "12".
     */
    fun reportWithStatus(state: AdReport.Status): AdReport =
        AdReport(
            adSupply.ad.adGroupId.toString(),
            adSupply.ad.adId.toString(),
            adSupply.ad.adUuid,
            adSupply.requestUuid,
            screenName,
            state
        )

    fun reportResult(success: Boolean): AdReport =
        AdReport(
            adSupply.ad.adGroupId.toString(),
            adSupply.ad.adId.toString(),
            adSupply.ad.adUuid,
            adSupply.requestUuid,
            screenName,
            if (success) {
                AdReport.Status.SUCCEEDED
            } else {
                AdReport.Status.FAILED
            }
        )

    override fun writeToParcel(out: Parcel, flags: Int) {
        adSupply.writeToParcel(out, flags)
        out.writeString(screenName.name)
        out.writeString(from)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AdScreen> {
        override fun createFromParcel(parcel: Parcel) = AdScreen(
            adSupply = AdSupplyParcel.createFromParcel(parcel),
            screenName = ScreenName.valueOf(parcel.readString()!!),
            from = parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<AdScreen>(size)
    }
}
