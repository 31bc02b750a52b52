/*
 * Registration result with a Gson-mapped aData list, exposing the first entry's req_key.
 */
package com.tortario.domain.entity.registration

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class MegaStudyDeviceRegistrationResult(
    var result: Int = 0,
    var msg: String? = null,
    @SerializedName("aData")
    var aData: ArrayList<MegaStudyDeviceRegistrationResultAData>? = null
) {
    fun getReqKey(): String? {
        // Null or empty aData throws; the exception is printed and an empty string is returned.
        return try {
            aData!![0].req_key
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
