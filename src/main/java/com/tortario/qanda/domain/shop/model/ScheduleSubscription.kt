package com.tortario.qanda.domain.shop.model

import hr.c_2
import java.io.Serializable

/**
 * Constructing without an argument leaves the subscription not canceled.
 */
data class ScheduleSubscription(
    @c_2("is_canceled")
    val isCanceled: Boolean = false
) : Serializable
