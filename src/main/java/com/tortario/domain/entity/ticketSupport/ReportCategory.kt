/*
 * Holds a report category's numeric id and title, mapped by Gson and serializable.
 */
package com.tortario.domain.entity.ticketSupport

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReportCategory(
    @SerializedName("id")
    var id: Int,

    @SerializedName("title")
    var title: String
) : Serializable
