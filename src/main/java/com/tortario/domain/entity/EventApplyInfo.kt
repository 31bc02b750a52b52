/*
 * Describes a user's application state for one event as read from JSON. It turns the raw status
 * and condition codes into a boolean and an EventApplyCondition.
 */
package com.tortario.domain.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class EventApplyInfo : Serializable {
    /**
     * True only when apply_status is 1; 0, 2 or any other code reads as not applied.
     */
    fun isApplied() = applyStatus != 0 && applyStatus == 1

    /**
     * Recomputed on each read from the condition code. For example, 3 gives IMAGES, while 0 or an
     * unknown code such as 7 gives NONE.
     */
    val applyCondition: EventApplyCondition
        get() = when (condition) {
            1 -> EventApplyCondition.IMAGES_AND_TEXT
            2 -> EventApplyCondition.TEXT
            3 -> EventApplyCondition.IMAGES
            4 -> EventApplyCondition.IMAGE
            5 -> EventApplyCondition.URL
            else -> EventApplyCondition.NONE
        }

    @SerializedName("apply_status")
    private var applyStatus: Int = 0

    @SerializedName("condition")
    private var condition: Int = 0

    @SerializedName("applicable_url")
    var applicableUrl: String? = null
        private set

    @SerializedName("apply_button_value")
    var applyButtonValue: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventApplyInfo) return false

        if (applyStatus != other.applyStatus) return false
        if (condition != other.condition) return false
        if (applicableUrl != other.applicableUrl) return false
        if (applyButtonValue != other.applyButtonValue) return false

        return true
    }

    /**
     * applicableUrl and applyButtonValue both give 0 when null, so an info with both unset hashes
     * from its two codes alone.
     */
    override fun hashCode(): Int {
        var result = applyStatus
        result = 31 * result + condition
        result = 31 * result + applicableUrl.hashCode()
        result = 31 * result + (applyButtonValue?.hashCode() ?: 0)
        return result
    }

    /**
     * Labels applyButtonValue as buttonText.
     */
    override fun toString(): String {
        return "EventApplyInfo(applyStatus=$applyStatus, condition=$condition, applicableUrl=$applicableUrl, buttonText=$applyButtonValue)"
    }

}
