/*
 * Carries a free trial's length decoded from JSON and turns its unit and value into a short label.
 */
package com.tortario.qanda.domain.membership.model

import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KSerializable

@KSerializable
data class QandaPremiumMembershipMetaFreeTrial(
    @SerialName("duration")
    val duration: String,
    @SerialName("period_value")
    val periodValue: Int,
    @SerialName("period_unit")
    val periodUnit: String
) : Serializable {
    // "W" is weeks, "D" is days; other units have no label
    fun formatPeriod(): String? {
        // Only the exact codes "W" and "D" match: periodValue 2 with "W" gives "2주", while "M" or
        // lowercase "w" gives null, and duration is not used.
        return when (periodUnit) {
            "W" -> "${periodValue}주"
            "D" -> "${periodValue}일"
            else -> null
        }
    }
}
