/*
 * Kinds of submission an event accepts, chosen from a code by EventApplyInfo.
 */
package com.tortario.domain.entity

enum class EventApplyCondition(value: Int) {
    NONE(0), IMAGES_AND_TEXT(1),
    TEXT(2), IMAGES(3), IMAGE(4), URL(5);
}
