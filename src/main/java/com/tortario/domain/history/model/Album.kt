/*
 * Gson-mapped, serializable album record; every field has a default, so a no-argument construction
 * yields id 0, null name and history count 0.
 */
package com.tortario.domain.history.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class Album(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("history_count")
    val historyCount: Int = 0
): Serializable
