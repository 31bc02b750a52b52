/*
 * Holds a nullable university id and name from JSON; as a plain class it compares by identity.
 */
package com.tortario.domain.accounts

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class OldUniversity(
    @SerializedName("id") val universityId: Int?,
    @SerializedName("name") val universityName: String?,
) : Serializable
