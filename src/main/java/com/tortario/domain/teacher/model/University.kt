/*
 * Gson-mapped university whose id is private, so callers can read only the name.
 */
package com.tortario.domain.teacher.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class University(
    @SerializedName("id") private val id: Int,
    @SerializedName("name") val name: String
) : Serializable
