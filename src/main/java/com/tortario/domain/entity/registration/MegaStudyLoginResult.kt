/*
 * Login result with a code, a message and an aData list that Gson maps from the JSON key aData.
 */
package com.tortario.domain.entity.registration

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class MegaStudyLoginResult(
    var result: Int = 0,
    var msg: String? = null,
    @SerializedName("aData")
    var aData: ArrayList<MegaStudyLoginResultAData>? = null
)
