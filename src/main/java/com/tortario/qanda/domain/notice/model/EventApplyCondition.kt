/*
 * Lists event application input kinds, coded from 0 (NONE) to 5 (URL).
 */
package com.tortario.qanda.domain.notice.model

enum class EventApplyCondition(val value: Int) {
    NONE(0),
    IMAGES_AND_TEXT(1),
    TEXT(2),
    IMAGES(3),
    IMAGE(4),
    URL(5);
}
