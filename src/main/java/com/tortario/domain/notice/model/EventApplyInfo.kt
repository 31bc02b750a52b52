/*
 * Holds an event's application settings and turns its private integer codes into a flag and an
 * EventApplyCondition through getters that recompute on each access.
 */
package com.tortario.domain.notice.model

import java.io.Serializable
import mq.c_2

data class EventApplyInfo(
    @c_2("apply_status")
    private val applyStatus: Int,
    @c_2("condition")
    private val condition: Int,
    @c_2("applicable_url")
    val applicableUrl: String,
    @c_2("apply_button_value")
    val buttonText: String?
): Serializable {

    /**
     * True only when applyStatus is exactly 1; 0, 2 or any other code gives false.
     */
    val isApplyStatus: Boolean
        get() = applyStatus != 0 && applyStatus == 1

    /**
     * Example: condition 3 gives IMAGES, while 0, 6 or a negative code falls to NONE instead of
     * throwing.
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
