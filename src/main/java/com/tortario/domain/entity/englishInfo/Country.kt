/*
 * Country record read by Gson from the nationality API, and Serializable so it can travel between
 * screens as an Intent extra.
 */
package com.tortario.domain.entity.englishInfo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * isMajor has no JSON name, and the country screen rewrites it every time a list is shown.
 */
data class Country(
        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("country_code")
        val isoCode: String?,
        var isMajor: Boolean = false,
        var isClicked: Boolean = false
) : Serializable
