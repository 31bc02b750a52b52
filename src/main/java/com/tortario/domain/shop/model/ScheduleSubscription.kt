/*
 * Holds whether a scheduled subscription is canceled, read from is_canceled and defaulting to
 * false.
 */
package com.tortario.domain.shop.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ScheduleSubscription(
    @SerializedName("is_canceled") val isCanceled: Boolean = false
) : Serializable
