/*
 * Non-null university id and name from JSON, compared by value as a data class.
 */
package com.tortario.domain.accounts

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class University(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String
) : Serializable
