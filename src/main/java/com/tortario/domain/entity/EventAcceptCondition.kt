/*
 * Event application outcomes, chosen from a status code by EventApplyLog.
 */
package com.tortario.domain.entity

enum class EventAcceptCondition(value: Int) {
    PROGRESS(1), CLOSED(2), WINNING(3);
}
