/*
 * Serializable request body for student account fields; every property defaults to null, so a
 * caller sets only the ones it has.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * classId and classStatus use longer names on the wire through SerialName, and grade, schoolId,
 * codeId and countryCode are var, so they can be changed after construction.
 */
@Serializable
data class AccountStudentRequestBody(
    val nickname: String? = null,
    var grade: Int? = null,
    var schoolId: Int? = null,
    val profileImageKey: String? = null,
    val studyMessage: String? = null,
    var codeId: String? = null,
    var countryCode: String? = null,
    val nationalNumber: String? = null,
    @SerialName("eduStandardSchoolClassId")
    val classId: Long? = null,
    @SerialName("eduStandardSchoolClassStatus")
    val classStatus: String? = null,
)
