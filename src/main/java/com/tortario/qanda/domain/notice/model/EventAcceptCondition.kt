/*
 * Lists event states, and each one has a fixed integer code.
 */
package com.tortario.qanda.domain.notice.model

enum class EventAcceptCondition(val value: Int) {
    PROGRESS(1),
    CLOSED(2),
    WINNING(3)
}
