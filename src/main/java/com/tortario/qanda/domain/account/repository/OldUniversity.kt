/*
 * Holds a university id and name that Gson reads from the id and name JSON keys.
 */
package com.tortario.qanda.domain.account.repository

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class OldUniversity : Serializable {
    @SerializedName("id")
	private var universityId: Int? = null

    @SerializedName("name")
    val universityName: String? = null
}
