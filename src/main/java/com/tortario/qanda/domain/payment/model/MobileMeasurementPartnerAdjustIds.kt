/*
 * Defines a class with no fields whose instances all compare equal, hash to 0 and print one fixed
 * string, and nests an enum of device id types.
 */
package com.tortario.qanda.domain.payment.model

class MobileMeasurementPartnerAdjustIds {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is MobileMeasurementPartnerAdjustIds
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String =
        "MobileMeasurementPartnerAdjustIds(deviceIdType=null, deviceId=null)"

    /**
     * Each constant's value is the same text as its name.
     */
    enum class DeviceIdType(val value: String) {
        GPS_ADID("GPS_ADID"), // Android Advertising Id
        ADID("ADID"),
    }
}
