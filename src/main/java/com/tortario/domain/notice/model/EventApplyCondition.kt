/*
 * Kinds of application input, decoded from EventApplyInfo.condition; NONE covers unlisted codes.
 */
package com.tortario.domain.notice.model

enum class EventApplyCondition(val value: Int) {
    NONE(0),
    IMAGES_AND_TEXT(1),
    TEXT(2),
    IMAGES(3),
    IMAGE(4),
    URL(5)
}
