/*
 * Live class subject decoded by Gson, with a locale and an order value; color is the only nullable
 * field.
 */
package com.tortario.domain.entity.live

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LiveClassSubject(
    @SerializedName("locale") val locale: String,
    @SerializedName("order") val order: Int,
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("color") val color: String?
) : Serializable
