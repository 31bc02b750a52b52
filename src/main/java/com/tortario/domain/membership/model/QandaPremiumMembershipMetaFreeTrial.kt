package com.tortario.domain.membership.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Free trial offer. Only period units "D" and "W" produce display text, e.g. value 2 with unit "W"
 * gives "2주".
 */
data class QandaPremiumMembershipMetaFreeTrial(
    @SerializedName("duration") val duration: String,
    @SerializedName("period_value") val periodValue: Int,
    @SerializedName("period_unit") val periodUnit: String
) : Serializable {
    // Period as display text ("N주" for weeks, "N일" for days); null for other units
    fun formatPeriod() = when (periodUnit) {
        "D" -> "${periodValue}일"
        "W" -> "${periodValue}주"
        else -> null
    }
}
