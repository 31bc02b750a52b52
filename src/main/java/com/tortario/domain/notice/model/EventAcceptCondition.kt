/*
 * Application outcome states, decoded from EventApplyLog.status codes 1 to 3.
 */
package com.tortario.domain.notice.model

enum class EventAcceptCondition(val value: Int) {
    PROGRESS(1),
    CLOSED(2),
    WINNING(3)
}
