/*
 * Bundles a primary ad, the screen string, the request UUID and an optional waterfall ad, and
 * picks a mediation key for the primary ad from its material type. The waterfall ad is written
 * after the other fields behind a 0/1 presence flag, and createFromParcel reads in that same
 * order.
 */
package com.tortario.qanda.advertisement.model

import android.os.Parcel
import android.os.Parcelable
import com.tortario.qanda.domain.advertisement.common.model.MaterialType
import com.tortario.qanda.domain.advertisement.common.model.MediationKey
import timber.log.Timber

data class AdSupplyParcel(
    val ad: AdParcel,
    var screen: String,
    val requestUuid: String,
    val waterfallAd: AdParcel?
) : Parcelable {

    /**
     * [MaterialType] 에 따라 사용할 [MediationKey] 를 반환한다.
     *
     * [MaterialType.IMAGE], [MaterialType.LOTTIE], [MaterialType.TEXT],
     * [MaterialType.IMAGE_FEED], [MaterialType.VIDEO_CTA], [MaterialType.IMAGE_FIXED_TERM]
     * 타입이면 [MediationKey.INHOUSE] 를 반환한다.
     * [MaterialType.MEDIATION] 타입이면 함유된 것에 따라 해당 [MediationKey] 를 반환한다.
     */
    fun resolveMediationKey(): MediationKey? {
        // The when has no else branch, so every value MaterialType.parse can return needs a case
        // here.
        return when (MaterialType.parse(ad.materialType)) {
            MaterialType.IMAGE,
            MaterialType.LOTTIE,
            MaterialType.TEXT,
            MaterialType.IMAGE_FEED,
            MaterialType.VIDEO_CTA,
            MaterialType.IMAGE_FIXED_TERM -> MediationKey.INHOUSE
            // The key is the MediationKey constant whose name matches mediationMaterial.mediation
            // ignoring case; e.g. "inhouse" matches INHOUSE. No match, or a null mediation
            // material, yields null.
            MaterialType.MEDIATION -> MediationKey.values().find {
                it.name.equals(
                    ad.mediationMaterial?.mediation,
                    true
                )
            }

            // Unspecified types are logged as errors and yield null, so callers must handle a null
            // key.
            MaterialType.MATERIAL_TYPE_UNSPECIFIED -> {
                Timber.e("Undefined material type")
                null
            }
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        ad.writeToParcel(out, flags)
        out.writeString(screen)
        out.writeString(requestUuid)
        if (waterfallAd == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            waterfallAd.writeToParcel(out, flags)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AdSupplyParcel> {
        override fun createFromParcel(parcel: Parcel) = AdSupplyParcel(
            ad = AdParcel.createFromParcel(parcel),
            screen = parcel.readString()!!,
            requestUuid = parcel.readString()!!,
            waterfallAd = if (parcel.readInt() == 0) {
                null
            } else {
                AdParcel.createFromParcel(parcel)
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<AdSupplyParcel>(size)
    }
}
