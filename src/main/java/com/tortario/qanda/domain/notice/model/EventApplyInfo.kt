/*
 * Holds an event's apply settings as decoded from JSON. On read, it turns the raw integer
 * condition into an EventApplyCondition.
 */
package com.tortario.qanda.domain.notice.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EventApplyInfo(
    @SerialName("apply_status")
    val applyStatus: Int,
    @SerialName("condition")
    val condition: Int,
    @SerialName("applicable_url")
    val applicableUrl: String,
    @SerialName("apply_button_value")
    val buttonText: String?,
) {
    /**
     * Computed on each access and never serialized. Codes 1 through 5 each map to their own value,
     * and any other code, such as 0 or 6, yields NONE.
     */
    val applyCondition: EventApplyCondition
        get() = when(condition) {
            1 -> EventApplyCondition.IMAGES_AND_TEXT
            2 -> EventApplyCondition.TEXT
            3 -> EventApplyCondition.IMAGES
            4 -> EventApplyCondition.IMAGE
            5 -> EventApplyCondition.URL
            else -> EventApplyCondition.NONE
        }
}
