/*
 * Serializable, Gson-mapped university record holding its id and name.
 */
package com.tortario.qanda.domain.teacher.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class University(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String
) : Serializable
