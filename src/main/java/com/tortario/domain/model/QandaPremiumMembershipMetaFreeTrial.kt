/*
 * Describes a free trial's length from JSON and turns its unit and value into a short Korean
 * label.
 */
package com.tortario.domain.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class QandaPremiumMembershipMetaFreeTrial(
    @SerializedName("duration")
    val duration: String,
    @SerializedName("period_value")
    val periodValue: Int,
    @SerializedName("period_unit")
    val periodUnit: String,
) : Serializable {
    /**
     * Only units "W" and "D" get a label, e.g. value 2 with "W" gives "2주"; any other unit yields
     * null.
     */
    val periodLabel: String?
        get() = when (periodUnit) {
            "W" -> "${periodValue}주"
            "D" -> "${periodValue}일"
            else -> null
        }
}
