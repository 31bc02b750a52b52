/*
 * Serializable flag recording whether a schedule subscription is canceled, false by default.
 */
package com.tortario.domain.entity.shop

import java.io.Serializable

data class ScheduleSubscription(
    var isCanceled: Boolean = false
) : Serializable
