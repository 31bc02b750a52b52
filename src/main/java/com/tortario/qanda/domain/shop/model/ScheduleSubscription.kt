/*
 * Serializable, Gson-mapped flag telling whether a scheduled subscription is canceled, defaulting
 * to false.
 */
package com.tortario.qanda.domain.shop.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ScheduleSubscription(
    @SerializedName("is_canceled")
    val isCanceled: Boolean = false
) : Serializable
