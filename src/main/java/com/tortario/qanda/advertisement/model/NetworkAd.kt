/*
 * Parcelable network ad whose mediation string identifies the ad SDK format it uses.
 */
package com.tortario.qanda.advertisement.model

import android.os.Parcelable
import com.tortario.qanda.domain.advertisement.common.model.MediationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class NetworkAd(
    val id: Int,
    val mediation: String,
    val mediationToken: String,
    val zoneIds: String?
) : Parcelable {
    fun getMediationKey(): MediationKey? {
        // Compares the raw string exactly with each listed key's value. A mediation equal to
        // MediationKey.INHOUSE.value returns INHOUSE, and any other value returns null.
        return when (this.mediation) {
            MediationKey.ADMOB_FULL.value -> MediationKey.ADMOB_FULL
            MediationKey.ADMOB_NATIVE.value -> MediationKey.ADMOB_NATIVE
            MediationKey.ADMOB_BANNER.value -> MediationKey.ADMOB_BANNER
            MediationKey.ADMOB_REWARD.value -> MediationKey.ADMOB_REWARD
            MediationKey.INHOUSE.value -> MediationKey.INHOUSE
            else -> null
        }
    }
}
